/*
 * A two-row GridPane for a chart tooltip, pairing the captions "COTIZADO: " and "VENDIDO: " in
 * column 0 with their formatted numbers in column 1. The value labels are fields, so update can
 * rewrite their text after construction without rebuilding the grid. The no-argument and
 * three-argument constructors style the captions through a CSS class, while the font constructor
 * sets the font and a fixed inline text colour instead.
 */
package jalralio.sutil.fx.chart;

import java.text.DecimalFormat;

import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.text.Font;

public class TooltipContent extends GridPane{
  
  private Label cotizado = new Label(); 
  private Label vendido = new Label();
  
  /**
   * The value labels start empty until update is called.
   */
  public TooltipContent(){
    
    Label labelCotizado = new Label("COTIZADO: ");
    Label labelVendido = new Label("VENDIDO: ");
    
    labelCotizado.getStyleClass().add("candlestick-tooltip-label");
    labelVendido.getStyleClass().add("candlestick-tooltip-label");

    setConstraints(labelCotizado, 0, 0);
    setConstraints(cotizado, 1, 0);

    setConstraints(labelVendido, 0, 1);
    setConstraints(vendido, 1, 1);

    super.getChildren().addAll(labelCotizado, cotizado, labelVendido, vendido);
      
  } // end Constructor
  
  /**
   * The arguments come as vendido then cotizado, but cotizado is shown in row 0 and vendido in row
   * 1.
   */
  public TooltipContent(double vendido, double cotizado, DecimalFormat format){
    
    this.cotizado.setText(format.format(cotizado));
    this.vendido.setText(format.format(vendido));
    
    Label labelCotizado = new Label("COTIZADO: ");
    Label labelVendido = new Label("VENDIDO: ");
    
    labelCotizado.getStyleClass().add("candlestick-tooltip-label");
    labelVendido.getStyleClass().add("candlestick-tooltip-label");

    setConstraints(labelCotizado, 0, 0);
    setConstraints(this.cotizado, 1, 0);

    setConstraints(labelVendido, 0, 1);
    setConstraints(this.vendido, 1, 1);

    super.getChildren().addAll(labelCotizado, this.cotizado, labelVendido, this.vendido);
    
  } // end Constructor
  
  public TooltipContent(double vendido, double cotizado, DecimalFormat format, Font font){
    
    this.cotizado.setText(format.format(cotizado));
    this.vendido.setText(format.format(vendido));
    
    Label labelCotizado = new Label("COTIZADO: ");
    Label labelVendido = new Label("VENDIDO: ");
    
    labelCotizado.setFont(font);
    labelVendido.setFont(font);
    this.cotizado.setFont(font);
    this.vendido.setFont(font);
    
    labelCotizado.setStyle("-fx-text-fill: #4D4D4D;");
    labelVendido.setStyle("-fx-text-fill: #4D4D4D");
    
    setConstraints(labelCotizado, 0, 0);
    setConstraints(this.cotizado, 1, 0);

    setConstraints(labelVendido, 0, 1);
    setConstraints(this.vendido, 1, 1);

    super.getChildren().addAll(labelCotizado, this.cotizado, labelVendido, this.vendido);
    
  } // end Constructor
  
  /**
   * Formats both numbers with the given DecimalFormat, using the same argument order as the
   * constructors.
   */
  public void update(double vendido, double cotizado, DecimalFormat format) {
    this.cotizado.setText(format.format(cotizado));
    this.vendido.setText(format.format(vendido));
  }
  
} // end class
