/*
 * Turns an elapsed time in milliseconds into Spanish "Hace ..." text at three levels of detail:
 * hours, minutes and seconds; hours and minutes; or hours alone. Units that are zero are skipped,
 * so anything under the smallest unit shown gives just "Hace ", and every unit written ends with a
 * space.
 */
package jalralio.sutil;

import org.joda.time.Period;
import org.joda.time.PeriodType;

public class FechaCalc {

    public static String formartoHorMinSeg(long milis) {
        Period p = new Period(milis, PeriodType.dayTime());
        StringBuilder sb = new StringBuilder("Hace ");
        // toStandardHours folds the days field into hours: for example, 90061000 ms is 1 day 1 h 1
        // min 1 s, which gives "Hace 25 horas 1 min 1 seg ".
        int h = p.toStandardHours().getHours();
        int m = p.getMinutes();
        int s = p.getSeconds();
        if (h > 0) {
            sb.append(h + " hora" + ((h > 1) ? "s " : " "));
        }
        if (m > 0) {
            sb.append(m + " min ");
        }
        if (s > 0) {
            sb.append(s + " seg ");
        }
        return sb.toString();
    }

    public static String formartoHorMin(long milis) {
        Period p = new Period(milis, PeriodType.dayTime());
        StringBuilder sb = new StringBuilder("Hace ");
        int h = p.toStandardHours().getHours();
        int m = p.getMinutes();
        if (h > 0) {
            sb.append(h + " hora" + ((h > 1) ? "s " : " "));
        }
        if (m > 0) {
            sb.append(m + " min ");
        }
        return sb.toString();
    }

    public static String formartoHor(long milis) {
        Period p = new Period(milis, PeriodType.dayTime());
        StringBuilder sb = new StringBuilder("Hace ");
        int h = p.toStandardHours().getHours();
        if (h > 0) {
            sb.append(h + " hora" + ((h > 1) ? "s " : " "));
        }
        return sb.toString();
    }
}
