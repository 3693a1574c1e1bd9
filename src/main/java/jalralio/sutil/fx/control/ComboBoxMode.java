package jalralio.sutil.fx.control;

/**
 * Package-private, so only usable within jalralio.sutil.fx.control.
 */
enum ComboBoxMode {
COMBOBOX,
SPLITBUTTON,
BUTTON;
}
