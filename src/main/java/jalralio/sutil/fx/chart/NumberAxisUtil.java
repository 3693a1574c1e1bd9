/*
 * Picks rounded lower and upper bounds, a tick unit, a decimal-format pattern and a pixel scale
 * for a JavaFX NumberAxis so that its tick labels fit the axis length. autoRange pads the data
 * range and guesses a tick count from the label font size. It then repeatedly rounds the tick unit
 * to 1, 2.5 or 5 times a power of ten, and measures every label through measureTickMarkSize and
 * measureTickMarkLabelSize to check the spacing, doubling the unit until the labels fit.
 * calculateNewScale then turns the final bounds into pixels per unit, and the results come back in
 * a Range.
 */
package jalralio.sutil.fx.chart;

import javafx.geometry.Bounds;
import javafx.geometry.Dimension2D;
import javafx.geometry.Side;
import javafx.scene.chart.NumberAxis;
import javafx.scene.text.Text;
import javafx.util.StringConverter;

public class NumberAxisUtil {

  /**
   * Reads the axis side, size, font, rotation and formatter, so the axis should already be laid
   * out with a non-zero size. For example, with values 3..7, zero forced in, and a 300 px vertical
   * axis with a 12 pt font, the result is bounds 0..8, a tick unit of 1 and the pattern "0",
   * provided the measured labels fit.
   */
  public static Range autoRange(double minValue, double maxValue, NumberAxis axis){
    // Each label is allowed twice the font size. The available length is the axis height on a
    // vertical side and its width on a horizontal one.
    double labelSize = axis.getTickLabelFont().getSize() * 2, length = axis.getSide().isVertical() ? axis.getHeight() : axis.getWidth();
    Side side = axis.getSide();
    // Zero is pulled into the range only when the whole range lies on one side of it.
    if (axis.isForceZeroInRange()) {
      if (maxValue < 0) {
        maxValue = 0;
      } else if (minValue > 0) {
          minValue = 0;
      }
    }
    //--------------------------------------------------------------------------
    double range = maxValue - minValue;
    // Adds 1% padding, split evenly between both ends; a zero-width range is widened to 2, so it
    // becomes value-1 .. value+1.
    double paddedRange = (range == 0) ? 2 : Math.abs(range) * 1.02;
    double padding = (paddedRange - range) / 2;
    double paddedMin = minValue - padding;
    double paddedMax = maxValue + padding;
    // if min and max are both positive, make min smaller, but not negative
    if ((paddedMin < 0 && minValue >= 0) || (paddedMin > 0 && minValue <= 0)) {
      paddedMin = 0;
    }
    // Same clamp for the upper end: padding may not carry the maximum across zero.
    if ((paddedMax < 0 && maxValue >= 0) || (paddedMax > 0 && maxValue <= 0)) {
      paddedMax = 0;
    }
    //--------------------------------------------------------------------------
    int numOfTickMarks = (int)Math.floor(length / labelSize);
    // At least two ticks are used, even on an axis shorter than two label sizes.
    numOfTickMarks = Math.max(numOfTickMarks, 2);
    //--------------------------------------------------------------------------
    double tickUnit = paddedRange / numOfTickMarks;
    // These hold the last attempt's values and are returned after the loop.
    double tickUnitRounded = 0, minRounded = 0, maxRounded = 0;
    int count = 0;
    double reqLength = Double.MAX_VALUE;
    //--------------------------------------------------------------------------
    String formatter = "0.00000000";
    //--------------------------------------------------------------------------
    while (reqLength > length || count > 20) {
      // find new tick unit
      int exp = (int)Math.floor(Math.log10(tickUnit));
      // mant is the tick unit scaled into [1, 10). For example, 0.595 gives exp -1 and mant 5.95.
      double mant = tickUnit / Math.pow(10,  exp);
      double ratio = mant;
      // The mantissa is rounded up to 1 (at the next power of ten), 2.5 or 5. For example, 0.03
      // becomes 0.05 and 0.02 becomes 0.025.
      if (mant > 5d) {
        exp += 1;
        ratio = 1;
      } else if (mant > 1d) {
          if (mant > 2.5d){
              ratio = 5d;
          } else {
              ratio = 2.5d;
          }
      }
      //------------------------------------------------------------------------
      if (exp > 1) {
        formatter = "#,##0";
      } else if (exp == 1) {
          formatter = "0";
      } else {
          boolean ratioHasFrac = Math.rint(ratio) != ratio;
          StringBuilder formatterB = new StringBuilder("0");
          int n = ratioHasFrac ? Math.abs(exp) + 1 : Math.abs(exp);
          if (n > 0) {
            formatterB.append(".");
          }
          for (int i = 0; i < n; i++) {
              formatterB.append("0");
          }
          formatter = formatterB.toString();
      } // end if
      //------------------------------------------------------------------------
      tickUnitRounded = ratio * Math.pow(10,  exp);
      // Bounds are widened outward to whole multiples of the rounded unit, so paddedMax 7.07 with
      // unit 1 becomes 8.
      minRounded = Math.floor(paddedMin / tickUnitRounded) * tickUnitRounded;
      maxRounded = Math.ceil(paddedMax / tickUnitRounded) * tickUnitRounded;
      // calculate the required length to display the chosen tick marks for real
      //------------------------------------------------------------------------
      // Get the required maximum tick label spacing
      double maxReqTickGap = 0.0;
      double last = 0.0;
      // loop over tick marks
      double major = minRounded;
      count = 0;
      // Walks every tick from minRounded to maxRounded, inclusive, measuring each label along the
      // axis direction; count ends as the number of ticks.
      while(major <= maxRounded) {
        double size = side.isVertical() ? measureTickMarkSize(major, axis.getTickLabelRotation(), formatter, axis).getHeight() : measureTickMarkSize(major, axis.getTickLabelRotation(), formatter, axis).getWidth();
        if(major == minRounded){
          last = size/2;
        } else {
          // Each gap is half the first label, a fixed 6 px, and half the current label. The
          // largest gap is taken as the spacing every tick needs.
          double gap = last + 6 + size/2;
          maxReqTickGap = Math.max(maxReqTickGap, gap);
        }
        major = major + tickUnitRounded;
        count++;
      }
      // The total length needed is the widest gap times the number of intervals between ticks.
      reqLength = ((count-1) * maxReqTickGap);
      //------------------------------------------------------------------------
      tickUnit = tickUnitRounded;
      // With only two ticks, doubling cannot help, so the loop stops even if the labels overflow.
      if(numOfTickMarks == 2 && reqLength > length){
        break;
      }
      // When the labels don't fit or there are more than 20 ticks, the next pass starts from twice
      // the rounded unit, which is rounded again at the top of the loop.
      if(reqLength > length || count > 20){
        tickUnit = tickUnit * 2;
      }
    } // end while
    //--------------------------------------------------------------------------
    double newScale = calculateNewScale(length, minRounded, maxRounded, axis);
    //--------------------------------------------------------------------------
    return new Range(minRounded, maxRounded, tickUnitRounded, newScale, formatter);
  } // en autoRange
  
  /**
   * Returns pixels per data unit. The value is negative on a vertical axis, because screen y grows
   * downward while axis values grow upward. For example, 300 px over 0..8 gives -37.5. A
   * zero-width range uses the length itself as the scale.
   */
  public static final double calculateNewScale(double length, double lowerBound, double upperBound, NumberAxis axis) {
    double newScale = 1.0;
    Side side = axis.getSide();
    if (side.isVertical()) {
      newScale = (upperBound-lowerBound) == 0 ? - length : -(length / (upperBound - lowerBound));
    } else { // HORIZONTAL
      newScale = (upperBound-lowerBound) == 0 ?  + length : (length / (upperBound - lowerBound));
    }
    return newScale;
  } // en calculateNewScale
  
  /**
   * Turns the value into text with the axis's own tick-label converter, or a new default converter
   * for the axis when none is set, then measures that text.
   */
  public static Dimension2D measureTickMarkSize(Number value, double rotation, String numFormatter, NumberAxis axis){
    Object tickLabelFormatter = axis.getTickLabelFormatter();
    //--------------------------------------------------------------------------
    if(tickLabelFormatter == null){
      tickLabelFormatter = new NumberAxis.DefaultFormatter(axis);
    }
    //--------------------------------------------------------------------------
    String labelText;
    if (tickLabelFormatter instanceof NumberAxis.DefaultFormatter) {
      labelText = ((StringConverter)tickLabelFormatter).toString(value);
    } else {
      labelText = ((StringConverter)tickLabelFormatter).toString(value);
    }
    //--------------------------------------------------------------------------
    return measureTickMarkLabelSize(labelText, rotation, axis);
  } // en measureTickMarkSize
  
  public static final Dimension2D measureTickMarkLabelSize(String labelText, double rotation, NumberAxis axis) {
    // A detached Text node with the axis font and rotation stands in for the real label; its
    // bounds in parent include the rotation.
    Text measure = new Text();
    measure.setFont(axis.getTickLabelFont());
    measure.setRotate(rotation);
    measure.setText(labelText);
    Bounds bounds = measure.getBoundsInParent();
    return new Dimension2D(bounds.getWidth(), bounds.getHeight());
  } // en measureTickMarkLabelSize
  
  /**
   * Holds the result of autoRange; mexRounded holds the rounded upper bound.
   */
  public static class Range {
    
    double minRounded;
    double mexRounded;
    double tickUnitRounded;
    double newScale;
    String formatter;
    
    public Range(double minRounded, double mexRounded, double tickUnitRounded, double newScale, String formatter) {
      this.minRounded = minRounded;
      this.mexRounded = mexRounded;
      this.tickUnitRounded = tickUnitRounded;
      this.newScale = newScale;
      this.formatter = formatter;
    }

    public double getMinRounded() {
      return minRounded;
    }

    public void setMinRounded(double minRounded) {
      this.minRounded = minRounded;
    }

    public double getMexRounded() {
      return mexRounded;
    }

    public void setMexRounded(double mexRounded) {
      this.mexRounded = mexRounded;
    }

    public double getTickUnitRounded() {
      return tickUnitRounded;
    }

    public void setTickUnitRounded(double tickUnitRounded) {
      this.tickUnitRounded = tickUnitRounded;
    }

    public double getNewScale() {
      return newScale;
    }

    public void setNewScale(double newScale) {
      this.newScale = newScale;
    }

    public String getFormatter() {
      return formatter;
    }

    public void setFormatter(String formatter) {
      this.formatter = formatter;
    }

    @Override
    public String toString() {
      return "Range{" + "minRounded=" + minRounded + ", mexRounded=" + mexRounded + ", tickUnitRounded=" + tickUnitRounded + ", newScale=" + newScale + ", formatter=" + formatter + '}';
    }
    
  }
  
}
