/*
 * Keeps an eight-colour chart palette in public static fields and generates from it Styles.css, a
 * JavaFX stylesheet in the working directory that mixes fixed control styles with rules coloured
 * from the palette. buildCSS writes the file, starting with a commented header that holds a
 * VERSION line and DEFAULT_COLOR_1..8 lines. readCSS reads those header lines back into the
 * palette and calls buildCSS when the stored version differs from STYLE_VERSION, so the file is
 * regenerated with the loaded colours. checkEnvironment and loadCss create the file when it is
 * absent, and loadCss and loadCSS attach it to a Parent in place of its other stylesheets. The
 * other helpers turn colours into #RRGGBBAA strings at a chosen opacity or pick a palette colour
 * by series index, and readCSS has to run before buildCSS if saved colours are to be kept.
 */
package jalralio.sutil.fx.css;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.scene.Parent;
import javafx.scene.paint.Color;

/**
 * Holds no instance state: every field and method is static, so the palette is shared across the
 * whole process. Any assignment, whether made by readCSS or by a caller writing a public field
 * directly, is seen by every later getColorFromIndex call and by the next buildCSS.
 */
public class JavaFXCssUtil {

    /**
     * Version tag that buildCSS writes as the VERSION line of the file header. readCSS compares
     * the stored value with this one using String.equals, so any textual difference counts as a
     * mismatch and causes a full rewrite, even "2.40" or a trailing space. Changing this value
     * therefore makes every existing Styles.css regenerate on its next readCSS, while keeping its
     * saved colours.
     */
    public static String STYLE_VERSION = "2.4";
    
    /**
     * Two-digit hex alpha suffixes that turn a #RRGGBB colour into #RRGGBBAA. 0x33 is 51, and 51 /
     * 255 = 0.20, so this suffix gives 20 % opacity: "#0072B7" + "33" becomes "#0072B733". The
     * suffix assumes the base colour carries no alpha digits of its own, which is why buildCSS
     * strips them first.
     */
    public static String COLOR_TRANS_20_END = "33";
    /**
     * 0xB3 is 179, and 179 / 255 is about 0.702, so appending it gives roughly 70 % opacity, as in
     * "#00B1A1B3".
     */
    public static String COLOR_TRANS_70_END = "B3";
    
    /**
     * Relative file name. java.io.File resolves it against the process working directory, so
     * reading, writing and loading all act on the Styles.css in whatever directory the JVM was
     * started from.
     */
    public static final String CSS = "Styles.css";

    /**
     * Palette of eight series colours. They start at these defaults and readCSS overwrites them
     * from the DEFAULT_COLOR_1..8 header lines. buildCSS pastes them verbatim into the generated
     * rules, using CHART_COLOR_n for the .default-color(n-1) selectors, so a value read from the
     * file must be a string the JavaFX CSS parser accepts as a colour. buildCSS also writes them
     * back into the header, so loaded values survive a rebuild.
     */
    public static String CHART_COLOR_1 = "#0072B7";
    public static String CHART_COLOR_2 = "#00B1A1";
    public static String CHART_COLOR_3 = "#A7D728";
    public static String CHART_COLOR_4 = "#666666";
    public static String CHART_COLOR_5 = "#FDDC6E";
    public static String CHART_COLOR_6 = "#F67548";
    public static String CHART_COLOR_7 = "#EE2545";
    public static String CHART_COLOR_8 = "#4D4D4D";

    /**
     * Static initialisers run in textual order, so CHART_COLOR_1 and COLOR_TRANS_20_END already
     * hold their defaults here: "#0072B7" + "33" = "#0072B733". These values reflect only the
     * defaults at class load. If readCSS later changes a palette entry, the matching entry here
     * keeps its old value until buildCSS recomputes all sixteen derived fields.
     */
    public static String CHART_COLOR_1_TRANS_20 = CHART_COLOR_1+COLOR_TRANS_20_END;
    public static String CHART_COLOR_2_TRANS_20 = CHART_COLOR_2+COLOR_TRANS_20_END;
    public static String CHART_COLOR_3_TRANS_20 = CHART_COLOR_3+COLOR_TRANS_20_END;
    public static String CHART_COLOR_4_TRANS_20 = CHART_COLOR_4+COLOR_TRANS_20_END;
    public static String CHART_COLOR_5_TRANS_20 = CHART_COLOR_5+COLOR_TRANS_20_END;
    public static String CHART_COLOR_6_TRANS_20 = CHART_COLOR_6+COLOR_TRANS_20_END;
    public static String CHART_COLOR_7_TRANS_20 = CHART_COLOR_7+COLOR_TRANS_20_END;
    public static String CHART_COLOR_8_TRANS_20 = CHART_COLOR_8+COLOR_TRANS_20_END;

    /**
     * Same idea as the 20 % set, written out as literals with the lowercase suffix "b3". Hex
     * digits in CSS colours are case-insensitive, so "b3" and "B3" give the same alpha. buildCSS
     * overwrites these from the current palette and the uppercase constant.
     */
    public static String CHART_COLOR_1_TRANS_70 = "#0072B7b3";
    public static String CHART_COLOR_2_TRANS_70 = "#00B1A1b3";
    public static String CHART_COLOR_3_TRANS_70 = "#A7D728b3";
    public static String CHART_COLOR_4_TRANS_70 = "#666666b3";
    public static String CHART_COLOR_5_TRANS_70 = "#FDDC6Eb3";
    public static String CHART_COLOR_6_TRANS_70 = "#F67548b3";
    public static String CHART_COLOR_7_TRANS_70 = "#EE2545b3";
    public static String CHART_COLOR_8_TRANS_70 = "#4D4D4Db3";

  
    /**
     * Maps a zero-based series index to the palette: index k returns CHART_COLOR_(k+1) for k in
     * 0..7. This is the same pairing buildCSS uses between .default-colork selectors and palette
     * fields. The current field value is returned, so after readCSS it is the loaded colour, not
     * the default.
     */
    public static String getColorFromIndex(int index){
        
        switch(index){
            case 0:
                return CHART_COLOR_1;            
            case 1:
                return CHART_COLOR_2;
            case 2:
                return CHART_COLOR_3;
            case 3:
                return CHART_COLOR_4;
            case 4:
                return CHART_COLOR_5;
            case 5:
                return CHART_COLOR_6;
            case 6:
                return CHART_COLOR_7;
            case 7:
                return CHART_COLOR_8;
            default:
                // Every index outside 0..7, negatives included, lands here. No modulo is taken:
                // index 8 gives the first colour, and so does 9, not CHART_COLOR_2.
                return CHART_COLOR_1;
        }
    }
    
    /**
     * The color with an opacity of percent, 0..100, as "#rrggbbaa": 20 gives the alpha "33". All
     * eight digits are written, leading zeros included.
     */
    public static String deriveTo(int percent, Color color){
        // Only the red, green and blue of the given colour are kept; its own opacity is replaced
        // by percent / 100.0, so 70 gives 0.7. The JavaFX Color constructor rejects an opacity
        // outside 0..1, so a percent below 0 or above 100 throws IllegalArgumentException.
        Color c = new Color(color.getRed(), color.getGreen(), color.getBlue(),percent / 100.0);
        // With %08x the Formatter pads to eight lowercase digits and prints a negative int as its
        // unsigned bit pattern, so no minus sign can appear. A null Locale means no localisation
        // is applied to the output.
        return String.format((Locale) null, "#%08x", c.hashCode());
    }
    
    public static String deriveTo(int percent, String colorweb){
        // Same as the Color overload, but the colour comes from Color.web, which accepts CSS
        // colour strings such as "#0072B7". A string Color.web cannot parse makes it throw
        // IllegalArgumentException before any formatting happens.
        Color c = Color.web(colorweb,percent / 100.0);
        return String.format((Locale) null, "#%08x", c.hashCode());
    }
    
    /**
     * Appends an alpha suffix computed in integer arithmetic, which truncates: 20 gives 5100 / 100
     * = 51, which is "33", while 70 gives 17850 / 100 = 178, which is "b2", one below the
     * COLOR_TRANS_70_END value. Integer.toHexString does not pad, so percents 0..6 produce a
     * single digit, for example 5 gives 12, which is "c". colorweb has to be a bare #RRGGBB, since
     * the digits are simply concatenated to it.
     */
    public static String opacity(int percent, String colorweb){
        int result = 255 * percent / 100;
        return colorweb + Integer.toHexString(result);
    }
    
    /**
     * Despite the parameter name, this overload expects a fraction from 0 to 1, not a percent. 0.2
     * gives 51, which is "33", and 1.0 gives 255, which is "ff". The cast truncates, so 0.7 gives
     * 178.5, then 178, which is "b2". As in the int overload there is no padding: fractions below
     * 16 / 255 yield a single hex digit.
     */
    public static String opacity(double percent, String colorweb){
        int result = (int) (255 * percent);
        return colorweb + Integer.toHexString(result);
    }
    
    
    /**
     * Replaces every stylesheet on root with Styles.css from the working directory, without
     * checking that the file exists; loadCss below checks and builds it first.
     */
    public static void loadCSS(Parent root) throws MalformedURLException{
        System.out.println("Cargando css");
        // Clearing first makes this sheet replace whatever was attached, including a copy added by
        // an earlier call, instead of stacking another entry.
        root.getStylesheets().clear();        
        // toURI turns the relative name into an absolute file: URI, and toExternalForm gives the
        // URL string that the stylesheet list takes. A MalformedURLException from toURL propagates
        // to the caller here, whereas loadCss catches it.
        root.getStylesheets().addAll(new File(CSS).toURI().toURL().toExternalForm());
    }
    
    /**
     * Formats each colour channel, a double in 0..1, as round(channel * 255) in two lowercase hex
     * digits, giving "#rrggbbaa". For example, opaque pure blue gives "#0000ffff".
     */
    public static String colorToHex(Color color) {
        System.out.println("Color Opacity: " + color.getOpacity());
        double opacity = color.getOpacity();
        // Opacity floor: anything below 0.2 is raised to 0.2, so a fully transparent colour still
        // gets alpha round(0.2 * 255) = 51, which is "33", the same as COLOR_TRANS_20_END. 0.2F
        // widened to double is slightly above 0.2, so an opacity of exactly 0.2 is also replaced,
        // which still rounds to 51. Higher opacities pass through: 1.0 gives "ff".
        if(opacity < 0.2F)
            opacity = 0.2F;
        
        // Math.round on a double returns a long, which %02x formats directly. Every channel stays
        // within 0..255, so two digits always suffice and the result is always nine characters.
        return String.format((Locale) null, "#%02x%02x%02x%02x", Math.round(color.getRed() * 255), Math.round(color.getGreen() * 255), Math.round(color.getBlue() * 255),Math.round(opacity * 255));
    }
    
    /**
     * Set by readCSS when the stored VERSION differs from STYLE_VERSION, and tested only after the
     * whole file has been read. It is a static field and not a local variable because the lambda
     * in readCSS assigns it, and a captured local would have to be effectively final.
     */
    private static boolean toBuild = false;
    
    /**
     * Reads the header lines of Styles.css back into the palette. If the version differs, it
     * regenerates the file from the colours just loaded. The CSS rules in the file are never
     * parsed here; only the key=value lines matter.
     */
    public static void readCSS(){
        try {
            
            // Reset on each call so that a mismatch seen by an earlier call does not force a
            // rebuild this time.
            toBuild = false;
            
            System.out.println("Reading Styles.css CSS File....");
            // FileReader uses the platform default charset. A missing file throws
            // FileNotFoundException, which the catch below prints. In that case nothing is rebuilt
            // and the palette keeps its current values, so a missing file is left to
            // checkEnvironment or loadCss to create.
            BufferedReader reader = new BufferedReader(new FileReader(new File(CSS)));
                 
            // Only lines that begin at column zero with one of these prefixes are processed.
            // buildCSS writes the keys unindented inside the leading comment block, and none of
            // the CSS rule lines match. The whole stream is consumed before toBuild is tested, so
            // colour lines that come after the VERSION line are still applied.
            reader.lines().filter(l -> l.startsWith("DEFAULT_COLOR_") || l.startsWith("VERSION")).forEach(line -> {                           
                // A limit of -1 keeps trailing empty strings, so "DEFAULT_COLOR_2=" yields two
                // elements with split[1] equal to "" and reaches the empty branch. Only the text
                // between the first and second '=' is used as the value.
                String[] split = line.split("=", -1);
                // An empty value leaves that palette entry at its current value and only prints
                // the key. The entry is then written back into the header by the next buildCSS.
                if(!split[1].isEmpty()){
                    // Keys are matched exactly and case-sensitively, so "DEFAULT_COLOR_9" or a key
                    // with a space before '=' matches no case and is skipped without notice. The
                    // value is stored verbatim, trailing spaces included, and is later pasted into
                    // the CSS unchanged.
                    switch(split[0]){
                        case "DEFAULT_COLOR_1":                            
                            CHART_COLOR_1 = split[1];                        
                        break;
                        case "DEFAULT_COLOR_2":
                            CHART_COLOR_2 = split[1];
                        break;
                        case "DEFAULT_COLOR_3":
                            CHART_COLOR_3 = split[1];
                        break;
                        case "DEFAULT_COLOR_4":
                            CHART_COLOR_4 = split[1];
                        break;
                        case "DEFAULT_COLOR_5":
                            CHART_COLOR_5 = split[1];
                        break;
                        case "DEFAULT_COLOR_6":
                            CHART_COLOR_6 = split[1];
                        break;
                        case "DEFAULT_COLOR_7":
                            CHART_COLOR_7 = split[1];
                        break;
                        case "DEFAULT_COLOR_8":
                            CHART_COLOR_8 = split[1];
                        break;
                        case "VERSION":                            
                            // Only a differing value marks a rebuild. A file that has no VERSION
                            // line at all never triggers one, so its colours are loaded but its
                            // rules stay as written.
                            if(!split[1].equals(STYLE_VERSION))
                                toBuild = true;                           
                        break;
                    }
                }else{
                    System.out.println("EmptyColor: " + split[0]);
                } 
            });
            
            // Closed before a rebuild writes the file again.
            reader.close();
            // The rebuild runs after close and after every colour line has been applied. It
            // therefore writes the stored palette back into a file with the current rules, so a
            // version change refreshes the styles without losing custom colours.
            if(toBuild) buildCSS();
            
        } catch (IOException ex) {
            // Only I/O failures land here, and they are printed, not rethrown. Palette entries
            // assigned before the failure keep their new values.
            System.out.println("JavaFXCssUtil > ReadCSS Failure: " + ex.getMessage());
        } 
    }
    
    /**
     * Creates Styles.css from the current palette only when the file does not exist. An existing
     * file is left untouched even if its VERSION is old; readCSS is what rewrites outdated files.
     */
    public static void checkEnvironment(){
        
        if(!new File(CSS).exists())
            buildCSS();
    }
    
    // Drops the alpha part of a #RRGGBBAA color
    private static String getHexWithoutOpacity(String hex){
        
        // Goes by length alone: "#0072B733" (nine characters) becomes "#0072B7", while "#0072B7"
        // and shorter strings come back unchanged. Any other string longer than seven characters
        // is also cut to its first seven.
        if(hex.length() > "#123456".length())
            return hex.substring(0, "#123456".length());
        
        return hex;
    }
    
    /**
     * Attaches Styles.css to root as its only stylesheet, building the file first when it is
     * absent. Unlike loadCSS it never throws a MalformedURLException; it prints it instead.
     */
    public static void loadCss(Parent root){     
        try {        
            // When the file exists it is attached as it is, without checking its VERSION; callers
            // that want outdated files refreshed need to run readCSS first.
            if(new File(CSS).exists()){
                root.getStylesheets().clear(); 
                System.out.println("cargando CSS...");
                root.getStylesheets().addAll(new File(CSS).toURI().toURL().toExternalForm());
            }else{
                System.out.println("==============================================================");
                System.out.println("ERROR: No se esta creando la hoja de estilos de Nimbo " + CSS);
                System.out.println("Contruyendo hoja de estilos....");
                // buildCSS logs write failures instead of throwing them, so the second existence
                // check below is what tells whether the build produced a file.
                buildCSS();
                // If the file is still absent, root's stylesheets are left exactly as they were,
                // not cleared.
                if(new File(CSS).exists()){
                    root.getStylesheets().clear(); 
                    System.out.println("cargando CSS...");
                    root.getStylesheets().addAll(new File(CSS).toURI().toURL().toExternalForm());
                }
                System.out.println("==============================================================");
            }
        } catch (MalformedURLException ex) {
            System.out.println(ex.getMessage());
        }
    }
    
    /**
     * Regenerates Styles.css from scratch: it first recomputes the derived transparent colours
     * from the current palette, then writes the header and all rules in one pass. The CSS is
     * streamed line by line through a BufferedWriter rather than built in memory first. Any
     * existing file is replaced, so rules edited by hand in Styles.css are lost, and only the
     * header colours matter to readCSS.
     */
    public static void buildCSS(){
        BufferedWriter writer = null;
        
       try {
                    
            // The alpha digits are stripped before the suffix is appended, so a loaded colour such
            // as "#0072B7B3" becomes "#0072B733" rather than an eleven-character string. These are
            // recomputed on every build, so they follow a palette that readCSS has changed since
            // class load.
            CHART_COLOR_1_TRANS_20 = getHexWithoutOpacity(CHART_COLOR_1)+COLOR_TRANS_20_END;
            CHART_COLOR_2_TRANS_20 = getHexWithoutOpacity(CHART_COLOR_2)+COLOR_TRANS_20_END;
            CHART_COLOR_3_TRANS_20 = getHexWithoutOpacity(CHART_COLOR_3)+COLOR_TRANS_20_END;
            CHART_COLOR_4_TRANS_20 = getHexWithoutOpacity(CHART_COLOR_4)+COLOR_TRANS_20_END;
            CHART_COLOR_5_TRANS_20 = getHexWithoutOpacity(CHART_COLOR_5)+COLOR_TRANS_20_END;
            CHART_COLOR_6_TRANS_20 = getHexWithoutOpacity(CHART_COLOR_6)+COLOR_TRANS_20_END;
            CHART_COLOR_7_TRANS_20 = getHexWithoutOpacity(CHART_COLOR_7)+COLOR_TRANS_20_END;
            CHART_COLOR_8_TRANS_20 = getHexWithoutOpacity(CHART_COLOR_8)+COLOR_TRANS_20_END;

            // Same derivation with the roughly 70 % suffix: "#00B1A1" becomes "#00B1A1B3".
            CHART_COLOR_1_TRANS_70 = getHexWithoutOpacity(CHART_COLOR_1)+COLOR_TRANS_70_END;
            CHART_COLOR_2_TRANS_70 = getHexWithoutOpacity(CHART_COLOR_2)+COLOR_TRANS_70_END;
            CHART_COLOR_3_TRANS_70 = getHexWithoutOpacity(CHART_COLOR_3)+COLOR_TRANS_70_END;
            CHART_COLOR_4_TRANS_70 = getHexWithoutOpacity(CHART_COLOR_4)+COLOR_TRANS_70_END;
            CHART_COLOR_5_TRANS_70 = getHexWithoutOpacity(CHART_COLOR_5)+COLOR_TRANS_70_END;
            CHART_COLOR_6_TRANS_70 = getHexWithoutOpacity(CHART_COLOR_6)+COLOR_TRANS_70_END;
            CHART_COLOR_7_TRANS_70 = getHexWithoutOpacity(CHART_COLOR_7)+COLOR_TRANS_70_END;
            CHART_COLOR_8_TRANS_70 = getHexWithoutOpacity(CHART_COLOR_8)+COLOR_TRANS_70_END;
           
           // Console trace of the palette and the 20 % variants about to be written, printed
           // before the file is opened.
           System.out.println("Primer  Color: " + CHART_COLOR_1);
           System.out.println("Segundo Color: " + CHART_COLOR_2);
           System.out.println("Tercer  Color: " + CHART_COLOR_3);
           System.out.println("Cuarto  Color: " + CHART_COLOR_4);
           System.out.println("Quinto  Color: " + CHART_COLOR_5);
           System.out.println("Sexto   Color: " + CHART_COLOR_6);
           System.out.println("Septimo Color: " + CHART_COLOR_7);
           System.out.println("Octavo  Color: " + CHART_COLOR_8);
                   
           System.out.println("Primer  Color Opaco: " + CHART_COLOR_1_TRANS_20);
           System.out.println("Segundo Color Opaco: " + CHART_COLOR_2_TRANS_20);
           System.out.println("Tercer  Color Opaco: " + CHART_COLOR_3_TRANS_20);
           System.out.println("Cuarto  Color Opaco: " + CHART_COLOR_4_TRANS_20);
           System.out.println("Quinto  Color Opaco: " + CHART_COLOR_5_TRANS_20);
           System.out.println("Sexto   Color Opaco: " + CHART_COLOR_6_TRANS_20);
           System.out.println("Septimo Color Opaco: " + CHART_COLOR_7_TRANS_20);
           System.out.println("Octavo  Color Opaco: " + CHART_COLOR_8_TRANS_20);
           System.out.println("Escribiendo hoja de estilos de NIMBO " + CSS);
           // FileWriter creates the file or truncates an existing one as soon as it opens, using
           // the platform default charset. Everything after this point is written incrementally,
           // so an IOException part-way through leaves a file holding only the part written so
           // far.
           writer = new BufferedWriter(new FileWriter(new File(CSS)));
           writer.write("/*");  
           writer.newLine();
           writer.write("VERSION="+STYLE_VERSION);
           writer.newLine();
           writer.write("DEFAULT_COLOR_1="+CHART_COLOR_1);
           writer.newLine();
           writer.write("DEFAULT_COLOR_2="+CHART_COLOR_2);
           writer.newLine();
           writer.write("DEFAULT_COLOR_3="+CHART_COLOR_3);
           writer.newLine();
           writer.write("DEFAULT_COLOR_4="+CHART_COLOR_4);
           writer.newLine();
           writer.write("DEFAULT_COLOR_5="+CHART_COLOR_5);
           writer.newLine();
           writer.write("DEFAULT_COLOR_6="+CHART_COLOR_6);
           writer.newLine();
           writer.write("DEFAULT_COLOR_7="+CHART_COLOR_7);
           writer.newLine();
           writer.write("DEFAULT_COLOR_8="+CHART_COLOR_8);
           writer.newLine();
           writer.write("*/"); 
           writer.newLine();
           writer.newLine();
           writer.write("/*******************************************************************************"); 
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * CSS Styles for the TextField control                                        *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           // Focused text fields get two stacked backgrounds: a vertical border gradient darkened
           // 10 % from -fx-text-box-border, and an inner fill that fades in from 9 % darker over
           // the top 5 px.
           writer.write(".text-field:focused {");
           writer.newLine();
           writer.write("    -fx-background-color: linear-gradient(to bottom, derive(-fx-text-box-border, -10%), -fx-text-box-border),");
           writer.newLine();
           writer.write("        linear-gradient(from 0px 0px to 0px 5px, derive(-fx-control-inner-background, -9%), -fx-control-inner-background);");
           writer.newLine(); 
           writer.write("}");
           writer.newLine(); 
           writer.write("/*******************************************************************************"); 
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * Button                                                                      *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" ******************************************************************************/"); 
           writer.newLine(); 
           writer.newLine();
           // Flat white buttons with a light grey border and 4 px corners. The hover and armed
           // rules below only change the fill, add an inner shadow and darken the border, and each
           // repeats none of these other properties.
           writer.write(".button{");
           writer.newLine();
           writer.write("	");
           writer.newLine();
           writer.write("	-fx-background-color: #fff;");
           writer.newLine();
           writer.write("	-fx-border-color: #ccc;");
           writer.newLine();
           writer.write("	-fx-font-size: 15px;");
           writer.newLine();
           writer.write("	-fx-font-weight: 400;");
           writer.newLine();
           writer.write("	-fx-border-radius: 4px;");
           writer.newLine();
           writer.write("	-fx-cursor: hand;");
           writer.newLine();
           writer.write("      -fx-background-insets: 0, 0, -1, 0;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();           
           writer.write(".button:hover {");
           writer.newLine();
           writer.write("	-fx-background-color: #e0e0e0;");
           writer.newLine();
           writer.write("}");  
           writer.newLine();
           writer.newLine();           
           // While pressed, the button gets a darker fill and an innershadow: a three-pass blur,
           // light grey, radius 10, choke 0 and no offset. Together these look like a sunken
           // button.
           writer.write(".button:armed{");
           writer.newLine();
           writer.newLine();           
           writer.write("	-fx-background-color: #d4d4d4;");
           writer.newLine();
           writer.write("	-fx-effect: innershadow(three-pass-box, rgba(190,190,190,1.0), 10, 0, 0, 0);");
           writer.newLine();
           writer.write("	-fx-border-color: #8C8C8C;");
           writer.newLine();
           writer.write("}");
           writer.newLine();

           writer.write("/*******************************************************************************"); 
           writer.newLine(); 
           writer.write(" *                                                                             *");
           writer.newLine(); 
           writer.write(" * ToggleButton                                                                *");
           writer.newLine(); 
           writer.write(" *                                                                             *");
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // Toggle buttons use the same white, bordered look as buttons. The four comma-separated
           // radius and inset values describe four background layers from outer to inner.
           writer.write(".toggle-button {");
           writer.newLine();
           writer.write("   -fx-padding: 3 10 2 10;");
           writer.newLine();
           writer.write("    -fx-background-color: white;");
           writer.newLine();
           writer.write("    -fx-border-color: #CCCCCC;");
           writer.newLine();
           writer.write("    -fx-border-radius: 4px;");
           writer.newLine();        
           writer.write("    -fx-background-radius: 5, 5, 4, 3;"); 
           writer.newLine();
           writer.write("    -fx-background-insets: 0 0 -1 0, 0, 1, 2;");
           writer.newLine();
           writer.write("    -fx-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-graphic-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-font-size: 15;");
           writer.newLine();
           writer.write("}");           
           writer.newLine();
           // When focused, the outer layer's inset becomes -1.4 and its radius 6.4, so that layer
           // extends slightly beyond the button edge.
           writer.write(".toggle-button:focused {");
           writer.newLine();      
           writer.write("     -fx-background-color: white;");
           writer.newLine();
           writer.write("    -fx-background-insets: -1.4, 0, 1, 2;");
           writer.newLine();
           writer.write("    -fx-background-radius:  6.4, 5, 4, 3;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           writer.write(".toggle-button:hover {");
           writer.newLine();
           writer.write("    -fx-color: -fx-hover-base;"); 
           writer.newLine();
           writer.write("}");
           writer.newLine();
            
           writer.write("/*******************************************************************************"); 
           writer.newLine();
           writer.write(" *                                                                             *"); 
           writer.newLine();
           writer.write(" * CSS Styles for the ChoiceBox control                                        *");
           writer.newLine();
           writer.write(" *                                                                             *"); 
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           writer.newLine();
           // Choice boxes follow the same white, bordered pattern, with a smaller 13 font size and
           // a hand cursor.
           writer.write(".choice-box {");
           writer.newLine();
           writer.write("    -fx-padding: 2 6 3 6;");
           writer.newLine();
           writer.write("    -fx-background-color: white;"); 
           writer.newLine();
           writer.write("    -fx-border-color: #CCCCCC;");
           writer.newLine();
           writer.write("    -fx-border-radius: 4px;");
           writer.newLine();
           writer.write("    -fx-background-radius: 5, 5, 4, 3;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0, 0, -1, 0;");
           writer.newLine();
           writer.write("    -fx-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-graphic-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-font-size: 13;");
           writer.newLine();
           writer.write("    -fx-cursor: hand;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           writer.write(".choice-box:hover {");
           writer.newLine();
           writer.write("    -fx-background-color: #e0e0e0;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           // The dropdown of a choice box: insets and border insets of -3 at the top pull the
           // popup's background and border 3 px upward. A thicker 1.5 bottom border edge and a
           // translucent black border colour frame it.
           writer.write(".choice-box-popup {");
           writer.newLine();
           writer.write("	 -fx-background-color: white;");
           writer.newLine();
           writer.write("    -fx-background-insets: -3.0 0.0 0.0 0.0;");
           writer.newLine();
           writer.write("    -fx-background-radius: 4px;");
           writer.newLine();
           writer.write("    -fx-border-color: rgb(0.0,0.0,0.0,0.4);");
           writer.newLine();
           writer.write("    -fx-border-insets: -3.0 0.0 0.0 0.0;");
           writer.newLine();
           writer.write("    -fx-border-width: 0.5 0.5 1.5 0.5;");
           writer.newLine();
           writer.write("    -fx-border-radius:4px;  "); 
           writer.newLine();
           writer.write("}");

           writer.newLine();
           writer.newLine();
           writer.write("/*******************************************************************************"); 
           writer.newLine();
           writer.write(" *                                                                             *"); 
           writer.newLine();
           writer.write(" * CSS Styles for the ComboBox control                                         *");
           writer.newLine();
           writer.write(" *                                                                             *"); 
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // Combo boxes repeat the toggle button's layered background and 15 font size. The
           // following rules square off the right side of the displayed cell and give the popup
           // list the same framed look as the choice-box popup.
           writer.write(".combo-box{");
           writer.newLine();
           writer.write("	-fx-padding: 2 6 3 6;");
           writer.newLine();
           writer.write("    -fx-background-color: white;");
           writer.newLine(); 
           writer.write("    -fx-border-color: #CCCCCC;");
           writer.newLine();
           writer.write("    -fx-border-radius: 4px;"); 
           writer.newLine();
           writer.write("    -fx-background-radius: 5, 5, 4, 3;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0 0 -1 0, 0, 1, 2;");
           writer.newLine();
           writer.write("    -fx-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-graphic-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-font-size: 15;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           writer.write(".combo-box > .list-cell{");
           writer.newLine();
           writer.write("	-fx-border-radius: 2.0 0.0 0.0 2.0;");
           writer.newLine();         
           writer.write("    -fx-background-radius: 2.0 0.0 0.0 2.0, 2.0 0.0 0.0 2.0;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           writer.write(".combo-box-popup > .list-view {");
           writer.newLine();
           writer.write("    -fx-background-color: white;");
           writer.newLine();
           writer.write("    -fx-background-insets: -3.0 0.0 0.0 0.0;");
           writer.newLine();
           writer.write("    -fx-background-radius: 4px;");
           writer.newLine();
           writer.write("    -fx-border-color: rgb(0.0,0.0,0.0,0.4);");
           writer.newLine();
           writer.write("    -fx-border-insets: -3.0 0.0 0.0 0.0;");
           writer.newLine();
           writer.write("    -fx-border-width: 0.5 0.5 1.5 0.5;");
           writer.newLine();
           writer.write("    -fx-border-radius:4px;  ");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           writer.write(".combo-box-popup {");
           writer.newLine();
           writer.write(" -fx-background-color: white;");
           writer.newLine();
           writer.write("    -fx-background-insets: -3.0 0.0 0.0 0.0;");
           writer.newLine();
           writer.write("    -fx-background-radius: 4px;");
           writer.newLine();
           writer.write("    -fx-border-color: rgb(0.0,0.0,0.0,0.4);");
           writer.newLine();
           writer.write("    -fx-border-insets: -3.0 0.0 0.0 0.0;");
           writer.newLine();
           writer.write("    -fx-border-width: 0.5 0.5 1.5 0.5;");
           writer.newLine();
           writer.write("    -fx-border-radius:4px;  ");
           writer.newLine();
           writer.write("}");  
           writer.newLine();
           writer.newLine();
           writer.write("/*******************************************************************************");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * CSS Styles for the ColorPicker control                                      *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // Colour pickers hide the colour name label and show only a 15 px square swatch, with
           // the same white, bordered frame as the other inputs.
           writer.write(".color-picker{");
           writer.newLine();
           writer.write("	-fx-padding: 2 6 3 6;");
           writer.newLine();
           writer.write("    -fx-background-color: white;");
           writer.newLine();
           writer.write("    -fx-border-color: #CCCCCC;");
           writer.newLine();
           writer.write("    -fx-border-radius: 4px;");
           writer.newLine();
           writer.write("    -fx-background-radius: 5, 5, 4, 3;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0 0 -1 0, 0, 1, 2;");
           writer.newLine();
           writer.write("    -fx-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-graphic-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-color-label-visible: false;");
           writer.newLine();
           writer.write("    -fx-color-rect-height: 15px;");
           writer.newLine();
           writer.write("    -fx-color-rect-width:15px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
          
           writer.write("/*******************************************************************************");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * CSS Styles for the DatePicker control                                       *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // Date pickers get only the white background, border and centring. No padding,
           // background radius or insets are set here, unlike the other inputs.
           writer.write(".date-picker{");
           writer.newLine();
           writer.write("    -fx-background-color: white;");
           writer.newLine();
           writer.write("    -fx-border-color: #CCCCCC;");
           writer.newLine();
           writer.write("    -fx-border-radius: 4px;");
           writer.newLine();
           writer.write("    -fx-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-graphic-vpos: CENTER;");
           writer.newLine();
           writer.write("    -fx-color-label-visible: false;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           writer.write("/*******************************************************************************");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * LineChart                                                                     *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // Default line-chart symbol: two background layers, the first palette colour and white
           // inset by 2 px, draw a ring 2 px thick. 4 px padding sizes the region, and the 5 px
           // radius keeps it round. The per-series rules below replace both the background and the
           // radius.
           writer.write(".chart-line-symbol {");
           writer.newLine();
           writer.write("    -fx-background-color: " + CHART_COLOR_1 + ", white;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0, 2;");
           writer.newLine(); 
           writer.write("    -fx-background-radius: 5px;");
           writer.newLine();
           writer.write("    -fx-padding: 4px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".chart-series-line {");
           writer.newLine();
           // 3 px is the default stroke for series lines; the per-series rules further down change
           // only the colour, so every series keeps this width.
           writer.write("    -fx-stroke: " + CHART_COLOR_1 + ";"); 
           writer.newLine();
           writer.write("    -fx-stroke-width: 3px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           // Per-series symbol made of three gradient layers at insets 0, 1 and 2. derive with a
           // negative percent darkens and a positive one lightens. The outer layer runs 30 % to 40
           // % darker as a border, the middle one from 100 % lighter to 10 % lighter, and the
           // inner one from 30 % lighter to 10 % darker. Series k uses CHART_COLOR_(k+1), the same
           // pairing as getColorFromIndex. This pattern repeats for the area and bar charts.
           writer.write(".default-color0.chart-line-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_1+",-30%), derive("+CHART_COLOR_1+",-40%)),linear-gradient(derive("+CHART_COLOR_1+",100%), derive("+CHART_COLOR_1+", 10%)),  linear-gradient(derive("+CHART_COLOR_1+",30%), derive("+CHART_COLOR_1+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color1.chart-line-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_2+",-30%), derive("+CHART_COLOR_2+",-40%)),linear-gradient(derive("+CHART_COLOR_2+",100%), derive("+CHART_COLOR_2+", 10%)),  linear-gradient(derive("+CHART_COLOR_2+",30%), derive("+CHART_COLOR_2+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color2.chart-line-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_3+",-30%), derive("+CHART_COLOR_3+",-40%)),linear-gradient(derive("+CHART_COLOR_3+",100%), derive("+CHART_COLOR_3+", 10%)),  linear-gradient(derive("+CHART_COLOR_3+",30%), derive("+CHART_COLOR_3+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color3.chart-line-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_4+",-30%), derive("+CHART_COLOR_4+",-40%)),linear-gradient(derive("+CHART_COLOR_4+",100%), derive("+CHART_COLOR_4+", 10%)),  linear-gradient(derive("+CHART_COLOR_4+",30%), derive("+CHART_COLOR_4+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color4.chart-line-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_5+",-30%), derive("+CHART_COLOR_5+",-40%)),linear-gradient(derive("+CHART_COLOR_5+",100%), derive("+CHART_COLOR_5+", 10%)),  linear-gradient(derive("+CHART_COLOR_5+",30%), derive("+CHART_COLOR_5+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color5.chart-line-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_6+",-30%), derive("+CHART_COLOR_6+",-40%)),linear-gradient(derive("+CHART_COLOR_6+",100%), derive("+CHART_COLOR_6+", 10%)),  linear-gradient(derive("+CHART_COLOR_6+",30%), derive("+CHART_COLOR_6+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color6.chart-line-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_7+",-30%), derive("+CHART_COLOR_7+",-40%)),linear-gradient(derive("+CHART_COLOR_7+",100%), derive("+CHART_COLOR_7+", 10%)),  linear-gradient(derive("+CHART_COLOR_7+",30%), derive("+CHART_COLOR_7+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color7.chart-line-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_8+",-30%), derive("+CHART_COLOR_8+",-40%)),linear-gradient(derive("+CHART_COLOR_8+",100%), derive("+CHART_COLOR_8+", 10%)),  linear-gradient(derive("+CHART_COLOR_8+",30%), derive("+CHART_COLOR_8+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           // Series lines take the plain palette colour, with series 0 using CHART_COLOR_1 through
           // series 7 using CHART_COLOR_8.
           writer.write(".default-color0.chart-series-line { -fx-stroke: " + CHART_COLOR_1 + "; }");
           writer.newLine();
           writer.write(".default-color1.chart-series-line { -fx-stroke: " + CHART_COLOR_2 + "; }");
           writer.newLine();
           writer.write(".default-color2.chart-series-line { -fx-stroke: " + CHART_COLOR_3 + "; }");
           writer.newLine();
           writer.write(".default-color3.chart-series-line { -fx-stroke: " + CHART_COLOR_4 + "; }");
           writer.newLine();
           writer.write(".default-color4.chart-series-line { -fx-stroke: " + CHART_COLOR_5 + "; }");
           writer.newLine();
           writer.write(".default-color5.chart-series-line { -fx-stroke: " + CHART_COLOR_6 + "; }");
           writer.newLine();
           writer.write(".default-color6.chart-series-line { -fx-stroke: " + CHART_COLOR_7 + "; }");
           writer.newLine();
           writer.write(".default-color7.chart-series-line { -fx-stroke: " + CHART_COLOR_8 + "; }");
           writer.newLine();
           writer.newLine();
           
           writer.write("/*******************************************************************************");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * AreaChart                                                                   *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // Area-chart symbols repeat the line-chart ring and the per-series gradient symbols,
           // with the same palette mapping.
           writer.write(".chart-area-symbol {");
           writer.newLine();
           writer.write("    -fx-background-color: " + CHART_COLOR_1 + ", white;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0, 2;");
           writer.newLine();
           writer.write("    -fx-background-radius: 5px; /* makes sure this remains circular */");
           writer.newLine();
           writer.write("    -fx-padding: 4px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".default-color0.chart-area-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_1+",-30%), derive("+CHART_COLOR_1+",-40%)),linear-gradient(derive("+CHART_COLOR_1+",100%), derive("+CHART_COLOR_1+", 10%)),  linear-gradient(derive("+CHART_COLOR_1+",30%), derive("+CHART_COLOR_1+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color1.chart-area-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_2+",-30%), derive("+CHART_COLOR_2+",-40%)),linear-gradient(derive("+CHART_COLOR_2+",100%), derive("+CHART_COLOR_2+", 10%)),  linear-gradient(derive("+CHART_COLOR_2+",30%), derive("+CHART_COLOR_2+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color2.chart-area-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_3+",-30%), derive("+CHART_COLOR_3+",-40%)),linear-gradient(derive("+CHART_COLOR_3+",100%), derive("+CHART_COLOR_3+", 10%)),  linear-gradient(derive("+CHART_COLOR_3+",30%), derive("+CHART_COLOR_3+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color3.chart-area-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_4+",-30%), derive("+CHART_COLOR_4+",-40%)),linear-gradient(derive("+CHART_COLOR_4+",100%), derive("+CHART_COLOR_4+", 10%)),  linear-gradient(derive("+CHART_COLOR_4+",30%), derive("+CHART_COLOR_4+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color4.chart-area-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_5+",-30%), derive("+CHART_COLOR_5+",-40%)),linear-gradient(derive("+CHART_COLOR_5+",100%), derive("+CHART_COLOR_5+", 10%)),  linear-gradient(derive("+CHART_COLOR_5+",30%), derive("+CHART_COLOR_5+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color5.chart-area-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_6+",-30%), derive("+CHART_COLOR_6+",-40%)),linear-gradient(derive("+CHART_COLOR_6+",100%), derive("+CHART_COLOR_6+", 10%)),  linear-gradient(derive("+CHART_COLOR_6+",30%), derive("+CHART_COLOR_6+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color6.chart-area-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_7+",-30%), derive("+CHART_COLOR_7+",-40%)),linear-gradient(derive("+CHART_COLOR_7+",100%), derive("+CHART_COLOR_7+", 10%)),  linear-gradient(derive("+CHART_COLOR_7+",30%), derive("+CHART_COLOR_7+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color7.chart-area-symbol { -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_8+",-30%), derive("+CHART_COLOR_8+",-40%)),linear-gradient(derive("+CHART_COLOR_8+",100%), derive("+CHART_COLOR_8+", 10%)),  linear-gradient(derive("+CHART_COLOR_8+",30%), derive("+CHART_COLOR_8+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           
           // Area outlines are 2 px wide, one pixel thinner than line-chart strokes, and are
           // coloured per series just as in the line chart.
           writer.write(".chart-series-area-line {");
           writer.newLine();
           writer.write("    -fx-stroke: " + CHART_COLOR_1 + ";");
           writer.newLine();
           writer.write("    -fx-stroke-width: 2px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".default-color0.chart-series-area-line { -fx-stroke: " + CHART_COLOR_1 + "; }");
           writer.newLine();
           writer.write(".default-color1.chart-series-area-line { -fx-stroke: " + CHART_COLOR_2 + "; }");
           writer.newLine();
           writer.write(".default-color2.chart-series-area-line { -fx-stroke: " + CHART_COLOR_3 + "; }");
           writer.newLine();
           writer.write(".default-color3.chart-series-area-line { -fx-stroke: " + CHART_COLOR_4 + "; }");
           writer.newLine();
           writer.write(".default-color4.chart-series-area-line { -fx-stroke: " + CHART_COLOR_5 + "; }");
           writer.newLine();
           writer.write(".default-color5.chart-series-area-line { -fx-stroke: " + CHART_COLOR_6 + "; }");
           writer.newLine();
           writer.write(".default-color6.chart-series-area-line { -fx-stroke: " + CHART_COLOR_7 + "; }");
           writer.newLine();
           writer.write(".default-color7.chart-series-area-line { -fx-stroke: " + CHART_COLOR_8 + "; }");
           writer.newLine();
           // Area fills use the 20 % variants recomputed at the top of this method. Series 0, for
           // instance, fills with "#0072B733" under the defaults, so the grid stays visible
           // through the shaded area. The stroke is null, so the outline comes only from the
           // area-line rules above.
           writer.write(".chart-series-area-fill {");
           writer.newLine();
           writer.write("    -fx-stroke: null;"); 
           writer.newLine();
           writer.write("    -fx-fill: " + CHART_COLOR_1_TRANS_20 + ";");
           writer.newLine();           
           writer.write("}");
           writer.newLine();
           writer.write(".default-color0.chart-series-area-fill { -fx-fill: " + CHART_COLOR_1_TRANS_20 + "; }");
           writer.newLine();
           writer.write(".default-color1.chart-series-area-fill { -fx-fill: " + CHART_COLOR_2_TRANS_20 + "; }");
           writer.newLine();
           writer.write(".default-color2.chart-series-area-fill { -fx-fill: " + CHART_COLOR_3_TRANS_20 + "; }");
           writer.newLine();
           writer.write(".default-color3.chart-series-area-fill { -fx-fill: " + CHART_COLOR_4_TRANS_20 + "; }");
           writer.newLine();
           writer.write(".default-color4.chart-series-area-fill { -fx-fill: " + CHART_COLOR_5_TRANS_20 + "; }");
           writer.newLine();
           writer.write(".default-color5.chart-series-area-fill { -fx-fill: " + CHART_COLOR_6_TRANS_20 + "; }");
           writer.newLine();
           writer.write(".default-color6.chart-series-area-fill { -fx-fill: " + CHART_COLOR_7_TRANS_20 + "; }");
           writer.newLine();
           writer.write(".default-color7.chart-series-area-fill { -fx-fill: " + CHART_COLOR_8_TRANS_20 + "; }");
           writer.newLine();
           // The area legend symbol is 6 px padded with a matching 6 px radius. Its two insets
           // reuse the ring pattern of the symbols.
           writer.write(".area-legend-symbol {");
           writer.newLine();
           writer.write("    -fx-padding: 6px;");
           writer.newLine();
           writer.write("    -fx-background-radius: 6px; /* makes sure this remains circular */");
           writer.newLine(); 
           writer.write("    -fx-background-insets: 0, 3;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           
           writer.write("/*******************************************************************************");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * BarChart                                                                    *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // The base bar rule sets the fill to a fixed value, not to a palette field. The
           // gradient reads -fx-bar-fill as a looked-up colour, and the per-series rules further
           // down set both -fx-bar-fill and their own background from the palette.
           writer.write(".chart-bar {");
           writer.newLine(); 
           writer.write("    -fx-bar-fill: #0072B7;");
           writer.newLine();
           writer.write("    -fx-background-color:   linear-gradient(to right, ");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, -4%),");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, -1%),");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, 0%),");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, -1%),");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, -6%)");
           writer.newLine(); 
           writer.write("                              );");
           writer.newLine(); 
           writer.write("    -fx-background-insets: 0;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           // Bars for negative values are inset 1 px at the top instead of using the zero inset of
           // the base rule.
           writer.write(".chart-bar.negative {");
           writer.newLine();
           writer.write("    -fx-background-insets: 1 0 0 0;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           // Horizontal bar charts move the 1 px inset to the left edge. The next rule turns the
           // fill gradient from left-to-right to top-to-bottom, for both plain and stacked
           // horizontal bars.
           writer.write(".bar-chart:horizontal .chart-bar {");
           writer.newLine(); 
           writer.write("    -fx-background-insets: 0 0 0 1;");
           writer.newLine();
           writer.write("}");
           writer.newLine(); 
           writer.write(".bar-chart:horizontal .chart-bar, ");
           writer.newLine();
           writer.write(".stacked-bar-chart:horizontal .chart-bar {");
           writer.newLine();
           writer.write("    -fx-background-color:   linear-gradient(to bottom, ");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, -4%),");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, -1%),");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, 0%),");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, -1%),");
           writer.newLine();
           writer.write("                                derive(-fx-bar-fill, -6%)");
           writer.newLine();
           writer.write("                              );");
           writer.newLine();
           writer.write("}");
           writer.newLine();           
           // Per-series bars: -fx-bar-fill comes from the palette, and the three-layer gradient
           // background matches the line and area symbols, so bars look like large versions of
           // those symbols.
           writer.write(".default-color0.chart-bar { -fx-bar-fill: "+CHART_COLOR_1+"; -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_1+",-30%), derive("+CHART_COLOR_1+",-40%)),linear-gradient(derive("+CHART_COLOR_1+",100%), derive("+CHART_COLOR_1+", 10%)),  linear-gradient(derive("+CHART_COLOR_1+",30%), derive("+CHART_COLOR_1+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color1.chart-bar { -fx-bar-fill: "+CHART_COLOR_2+"; -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_2+",-30%), derive("+CHART_COLOR_2+",-40%)),linear-gradient(derive("+CHART_COLOR_2+",100%), derive("+CHART_COLOR_2+", 10%)),  linear-gradient(derive("+CHART_COLOR_2+",30%), derive("+CHART_COLOR_2+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color2.chart-bar { -fx-bar-fill: "+CHART_COLOR_3+"; -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_3+",-30%), derive("+CHART_COLOR_3+",-40%)),linear-gradient(derive("+CHART_COLOR_3+",100%), derive("+CHART_COLOR_3+", 10%)),  linear-gradient(derive("+CHART_COLOR_3+",30%), derive("+CHART_COLOR_3+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color3.chart-bar { -fx-bar-fill: "+CHART_COLOR_4+"; -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_4+",-30%), derive("+CHART_COLOR_4+",-40%)),linear-gradient(derive("+CHART_COLOR_4+",100%), derive("+CHART_COLOR_4+", 10%)),  linear-gradient(derive("+CHART_COLOR_4+",30%), derive("+CHART_COLOR_4+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color4.chart-bar { -fx-bar-fill: "+CHART_COLOR_5+"; -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_5+",-30%), derive("+CHART_COLOR_5+",-40%)),linear-gradient(derive("+CHART_COLOR_5+",100%), derive("+CHART_COLOR_5+", 10%)),  linear-gradient(derive("+CHART_COLOR_5+",30%), derive("+CHART_COLOR_5+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color5.chart-bar { -fx-bar-fill: "+CHART_COLOR_6+"; -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_6+",-30%), derive("+CHART_COLOR_6+",-40%)),linear-gradient(derive("+CHART_COLOR_6+",100%), derive("+CHART_COLOR_6+", 10%)),  linear-gradient(derive("+CHART_COLOR_6+",30%), derive("+CHART_COLOR_6+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color6.chart-bar { -fx-bar-fill: "+CHART_COLOR_7+"; -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_7+",-30%), derive("+CHART_COLOR_7+",-40%)),linear-gradient(derive("+CHART_COLOR_7+",100%), derive("+CHART_COLOR_7+", 10%)),  linear-gradient(derive("+CHART_COLOR_7+",30%), derive("+CHART_COLOR_7+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           writer.write(".default-color7.chart-bar { -fx-bar-fill: "+CHART_COLOR_8+"; -fx-background-radius: 4px; -fx-background-color: linear-gradient(derive("+CHART_COLOR_8+",-30%), derive("+CHART_COLOR_8+",-40%)),linear-gradient(derive("+CHART_COLOR_8+",100%), derive("+CHART_COLOR_8+", 10%)),  linear-gradient(derive("+CHART_COLOR_8+",30%), derive("+CHART_COLOR_8+",-10%));  -fx-background-insets: 0,1,2; }");
           writer.newLine();
           // The legend symbol for bar charts is a rounded square with 8 px padding.
           writer.write(".bar-legend-symbol {");
           writer.newLine();
           writer.write("    -fx-background-radius: 4px;");
           writer.newLine();
           writer.write("    -fx-padding: 8px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           
           writer.write("/*******************************************************************************");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * PieChart                                                                    *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // Slices take their colour from -fx-pie-color through a radial gradient, lighter (20 %)
           // at the centre and darker (-10 %) at the edge. The border uses -fx-background, so
           // adjacent slices appear separated by the background colour. The default-color rules
           // below only swap -fx-pie-color per slice, so the gradient itself is reused.
           writer.write(".chart-pie {");
           writer.newLine(); 
           writer.write("    -fx-pie-color: "+CHART_COLOR_1+";");
           writer.newLine();    
           writer.write("    -fx-background-color: radial-gradient(radius 100%, derive(-fx-pie-color,20%), derive(-fx-pie-color,-10%));");
           writer.newLine(); 
           writer.write("    -fx-background-insets: 1;");
           writer.newLine();
           writer.write("    -fx-border-color: -fx-background;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".chart-pie-label {");
           writer.newLine();
           writer.write("    -fx-padding: 3px;");
           writer.newLine();
           writer.write("    -fx-fill: -fx-text-base-color;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".chart-pie-label-line {");
           writer.newLine();
           writer.write("    -fx-stroke: derive(-fx-background,-20%);");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".default-color0.chart-pie { -fx-pie-color: "+CHART_COLOR_1+"; }");
           writer.newLine();
           writer.write(".default-color1.chart-pie { -fx-pie-color: "+CHART_COLOR_2+"; }");
           writer.newLine();
           writer.write(".default-color2.chart-pie { -fx-pie-color: "+CHART_COLOR_3+"; }");
           writer.newLine();
           writer.write(".default-color3.chart-pie { -fx-pie-color: "+CHART_COLOR_4+"; }");
           writer.newLine();
           writer.write(".default-color4.chart-pie { -fx-pie-color: "+CHART_COLOR_5+"; }");
           writer.newLine();
           writer.write(".default-color5.chart-pie { -fx-pie-color: "+CHART_COLOR_6+"; }");
           writer.newLine();
           writer.write(".default-color6.chart-pie { -fx-pie-color: "+CHART_COLOR_7+"; }");
           writer.newLine();
           writer.write(".default-color7.chart-pie { -fx-pie-color: "+CHART_COLOR_8+"; }");
           writer.newLine();
           // Slices marked negative are drawn with a transparent pie colour over a plain white
           // background.
           writer.write(".negative.chart-pie {");
           writer.newLine();
           writer.write("    -fx-pie-color: transparent;");
           writer.newLine(); 
           writer.write("    -fx-background-color: white;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           // Pie legend symbols drop the slice border and become 8 px rounded squares, matching
           // the bar legend.
           writer.write(".pie-legend-symbol.chart-pie {");
           writer.newLine();
           writer.write("    -fx-background-radius: 4px;");
           writer.newLine();
           writer.write("    -fx-padding: 8px;");
           writer.newLine();
           writer.write("    -fx-border-color: null;");
           writer.newLine(); 
           writer.write("}");
           writer.newLine();
           writer.newLine();
          
           writer.newLine();
           writer.write("/*******************************************************************************");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * PieChart                                                                    *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // TOP-COLOR is a looked-up colour defined with ladder over -fx-base, so it follows
           // whatever base colour the scene uses. It is then referenced by both background layers
           // of the toolbar.
           writer.write(".default-toolbar{");
           writer.newLine();
           writer.write("    TOP-COLOR: ladder(");
           writer.newLine();
           writer.write("        -fx-base,");
           writer.newLine();
           writer.write("        derive(-fx-base,0%) 0%,");
           writer.newLine();
           writer.write("        derive(-fx-base,46%) 100%");
           writer.newLine();            
           writer.write("    );");
           writer.newLine();
           writer.write("    -fx-background-color:");
           writer.newLine();
           writer.write("        linear-gradient(to bottom, derive(TOP-COLOR,25%) 0%, -fx-outer-border 90%),");
           writer.newLine();
           writer.write("        linear-gradient(to bottom, TOP-COLOR 2%, derive(-fx-base,-2.1%) 95%);");
           writer.newLine();
           writer.write("    -fx-background-insets: 0 0 0 0, 1 0 1 0;");
           writer.newLine();
           writer.write("    -fx-padding: 0.416667em 0.5em 0.416667em 0.5em; /* 5 6  5 6 */");
           writer.newLine();
           writer.write("    -fx-spacing: 0.333em; /* 4 */");
           writer.newLine();
           writer.write("    -fx-alignment: CENTER_LEFT;");
           writer.newLine(); 
           writer.write("}");

           // No newLine follows the toolbar's closing brace, so this comment banner starts on the
           // same output line; CSS parses it the same way.
           writer.write("/*******************************************************************************");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * ScatterChart                                                                *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine(); 
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           writer.newLine();
           // Scatter symbols: this base rule is a solid circle in CHART_COLOR_1, and no
           // .default-color0 rule is written, so series 0 uses it as it is. Series 1 to 7 override
           // the colour and, through -fx-shape SVG paths that are scaled to the padded region, the
           // shape.
           writer.write(".chart-symbol { /* solid circle */");
           writer.newLine();
           writer.write("    -fx-background-color: "+CHART_COLOR_1+";");
           writer.newLine(); 
           writer.write("    -fx-background-radius: 5px;");
           writer.newLine();
           writer.write("    -fx-padding: 5px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".default-color1.chart-symbol { /* solid square */");
           writer.newLine(); 
           writer.write("    -fx-background-color: "+CHART_COLOR_2+";");
           writer.newLine();
           writer.write("    -fx-background-radius: 0;");
           writer.newLine();
           writer.write("}");
           writer.newLine(); 
           writer.write(".default-color2.chart-symbol { /* solid diamond */");
           writer.newLine();
           writer.write("    -fx-background-color: "+CHART_COLOR_3+";");
           writer.newLine();
           writer.write("    -fx-background-radius: 0;");
           writer.newLine(); 
           writer.write("    -fx-padding: 7px 5px 7px 5px;");
           writer.newLine();
           // The escaped quotes produce the literal double quotes that CSS requires around an SVG
           // path string.
           writer.write("    -fx-shape: \"M5,0 L10,9 L5,18 L0,9 Z\";");
           writer.newLine();
           writer.write("}");
           writer.newLine(); 
           writer.write(".default-color3.chart-symbol { /* cross */");
           writer.newLine();
           writer.write("    -fx-background-color: "+CHART_COLOR_4+";");
           writer.newLine();
           writer.write("    -fx-background-radius: 0;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0;");
           writer.newLine();
           writer.write("    -fx-shape: \"M2,0 L5,4 L8,0 L10,0 L10,2 L6,5 L10,8 L10,10 L8,10 L5,6 L2,10 L0,10 L0,8 L4,5 L0,2 L0,0 Z\";");
           writer.newLine();           
           writer.write("}");
           writer.newLine();
           writer.write(".default-color4.chart-symbol { /* solid triangle */");
           writer.newLine();
           writer.write("    -fx-background-color: "+CHART_COLOR_5+";");
           writer.newLine();
           writer.write("    -fx-background-radius: 0;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0;");
           writer.newLine();
           writer.write("    -fx-shape: \"M5,0 L10,8 L0,8 Z\";");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           // The hollow variants put a white layer 2 px inside the coloured one (2.5 px for the
           // diamond), so only an outline of the palette colour shows.
           writer.write(".default-color5.chart-symbol { /* hollow circle */");
           writer.newLine();
           writer.write("    -fx-background-color: "+CHART_COLOR_6+", white;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0, 2;");
           writer.newLine();
           writer.write("    -fx-background-radius: 5px;");
           writer.newLine();
           writer.write("    -fx-padding: 5px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".default-color6.chart-symbol { /* hollow square */");
           writer.newLine(); 
           writer.write("    -fx-background-color: "+CHART_COLOR_7+", white;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0, 2;");
           writer.newLine();
           writer.write("    -fx-background-radius: 0;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".default-color7.chart-symbol { /* hollow diamond */");
           writer.newLine();
           writer.write("    -fx-background-color: "+CHART_COLOR_8+", white;");
           writer.newLine();
           writer.write("    -fx-background-radius: 0;");
           writer.newLine();
           writer.write("    -fx-background-insets: 0, 2.5;");
           writer.newLine();
           writer.write("    -fx-padding: 7px 5px 7px 5px;");
           writer.newLine();
           writer.write("    -fx-shape: \"M5,0 L10,9 L5,18 L0,9 Z\";");
           writer.newLine();
           writer.write("}");
           
           // Candlestick styles are fixed and take nothing from the palette. The average line and
           // the wick stroke are 4 px dark grey, and candles get a drop shadow.
           writer.write("/* ====== CANDLE STICK CHART =========================================================== */");
           writer.newLine();
           writer.write(".candlestick-tooltip-label {");        
           writer.newLine();
           writer.write("    -fx-font-size: 0.75em;");
           writer.newLine();
           writer.write("    -fx-font-weight: bold;");
           writer.newLine();
           writer.write("    -fx-text-fill: #666666;");
           writer.newLine();
           writer.write("    -fx-padding: 2 5 2 0;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".candlestick-average-line {");
           writer.newLine();
           writer.write("    -fx-stroke: #4D4D4D;");
           writer.newLine();
           writer.write("    -fx-stroke-width: 4px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".candlestick-candle {");
           writer.newLine();
           writer.write("    -fx-effect: dropshadow( two-pass-box , rgba(0,0,0,0.4) , 10, 0.0 , 2 , 4 );");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".candlestick-line {");
           writer.newLine();
           writer.write("    -fx-stroke: #4D4D4D;");
           writer.newLine();
           writer.write("    -fx-stroke-width: 4px;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           // -demo-bar-fill is a looked-up colour, red by default, from which the three gradient
           // layers are derived. The .verde and .rojo rules below override only that variable, so
           // the same gradient shape is reused with another base colour.
           writer.write(".candlestick-bar {");
           writer.newLine();
           writer.write("    -fx-padding: 5;");
           writer.newLine();
           writer.write("    -demo-bar-fill: red;");
           writer.newLine();
           writer.write("    -fx-background-color: linear-gradient(derive(-demo-bar-fill,-30%), derive(-demo-bar-fill,-40%)),");
           writer.newLine();
           writer.write("                          linear-gradient(derive(-demo-bar-fill,100%), derive(-demo-bar-fill, 10%)),");
           writer.newLine();
           writer.write("                          linear-gradient(derive(-demo-bar-fill,30%), derive(-demo-bar-fill,-10%)); ");
           writer.newLine();
           writer.write("    -fx-background-insets: 0,1,2;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           writer.write("/*Verde*/");
           writer.newLine();
           writer.write(".candlestick-bar.verde{");
           writer.newLine();
           writer.write("    -demo-bar-fill: #95ce1b;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           writer.write("/* rojo */");
           writer.newLine();
           writer.write(".candlestick-bar.rojo {");
           writer.newLine();
           writer.write("    -demo-bar-fill: #ce2700;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.newLine();
           writer.write("/*******************************************************************************");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" * CSS Styles for class tab-pane-rock for tabPane                              *");
           writer.newLine();
           writer.write(" *                                                                             *");
           writer.newLine();
           writer.write(" ******************************************************************************/"); 
           writer.newLine();
           // For tab panes carrying the tab-pane-rock class, the header background and the top
           // tabs get white fills framed by the outer and inner border colours.
           writer.write(".tab-pane-rock > .tab-header-area > .tab-header-background {");
           writer.newLine();
           writer.write("     -fx-background-color: -fx-outer-border, white;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".tab-pane-rock  > .tab-header-area > .headers-region > .tab:top {");
           writer.newLine();
           writer.write("   -fx-background-color: -fx-outer-border, -fx-inner-border, -fx-outer-border, white;");
           writer.newLine();

           writer.write("}");
           writer.newLine();
           
           // For tab panes carrying the wizard class, the maximum tab height is 0 and the header
           // area is hidden, so no tab header row shows and only the content area remains.
           writer.write(".wizard {");
           writer.newLine();
           writer.write("    -fx-tab-max-height: 0;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
           writer.write(".wizard .tab-header-area {");
           writer.newLine();
           writer.write("    visibility: hidden ;");
           writer.newLine();
           writer.write("}");
           writer.newLine();
       
       } catch (IOException ex) {
            // Write errors are logged at SEVERE with no message and are not rethrown, so after an
            // IOException buildCSS returns normally. Callers find out about the failure only by
            // checking the file, as loadCss does.
            Logger.getLogger(JavaFXCssUtil.class.getName()).log(Level.SEVERE, null, ex);
       }finally{
            // Closing the BufferedWriter flushes its buffer and closes the FileWriter; without it
            // the last buffered part would never reach the file. Being in finally, this also runs
            // after a failed write, and writer is still null when the FileWriter itself could not
            // be opened, hence the check.
            try {
                if(writer!=null)
                    writer.close();
            } catch (IOException ex) {
                Logger.getLogger(JavaFXCssUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
       }
    }
    
}
