package com.valtavik.notecalendar.third.remind_calendar;

/**
 * An event of the system calendar: times in milliseconds, the reminder as minutes before the
 * start, rRule an iCalendar recurrence rule or null for a single event. id is the calendar's
 * event id, 0 until the event comes from the calendar.
 */
public class CalendarEvent {

    /**
     * This is 0 for every event built by the constructor. Only the package-private setId changes
     * it, as CalendarProviderManager does on query.
     */
    private long id;
    private String title;
    private String description;
    private String eventLocation;
    private long start;
    private long end;
    /**
     * Minutes before start. Events read back from the calendar carry 0, since their reminders are
     * not queried.
     */
    private int advanceTime;
    private String rRule;

    public CalendarEvent(String title, String description, String eventLocation,
                         long start, long end, int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public String getRRule() {
        return rRule;
    }

    @Override
    public String toString() {
        return "CalendarEvent{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", eventLocation='" + eventLocation + '\'' +
                ", start=" + start +
                ", end=" + end +
                ", advanceTime=" + advanceTime +
                ", rRule='" + rRule + '\'' +
                '}';
    }
}
