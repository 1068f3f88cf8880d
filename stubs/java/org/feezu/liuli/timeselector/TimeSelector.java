// Stand-in for TimeSelector (org.feezu.liuli.timeselector; library not served): a date picker
// dialog limited to [startDate, endDate], opened on the given date, that hands the picked moment to
// the ResultHandler as "yyyy-MM-dd HH:mm" with the time given (00:00 when blank).
package org.feezu.liuli.timeselector;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelector {

    public enum MODE {
        YMD
    }

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Date startDate;
    private final Date endDate;
    private final Calendar selected = Calendar.getInstance();
    private final String selectedTime;
    private String title;

    /**
     * @param startDate    first selectable moment, "yyyy-MM-dd HH:mm"
     * @param endDate      last selectable moment, "yyyy-MM-dd HH:mm"
     * @param selectedDate date shown first, "yyyy-M-d" (today when blank or unreadable)
     * @param selectedTime time put with the picked date, "HH:mm" (00:00 when blank)
     */
    public TimeSelector(Context context, ResultHandler handler, String startDate, String endDate,
                        String selectedDate, String selectedTime) {
        this.context = context;
        this.handler = handler;
        this.startDate = parse(startDate, DATE_TIME);
        this.endDate = parse(endDate, DATE_TIME);
        Date initial = parse(selectedDate, "yyyy-M-d");
        if (initial != null) {
            selected.setTime(initial);
        }
        this.selectedTime = selectedTime == null || selectedTime.trim().isEmpty() ? "00:00" : selectedTime.trim();
    }

    private static Date parse(String text, String pattern) {
        try {
            return text == null ? null : new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** YMD is the only mode: the date is picked, the time is the one given. */
    public void setMode(MODE mode) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                handler.handle(String.format(Locale.US, "%04d-%02d-%02d %s", year, month + 1, dayOfMonth, selectedTime));
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTime());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTime());
        }
        dialog.setTitle(title);
        dialog.show();
    }
}
