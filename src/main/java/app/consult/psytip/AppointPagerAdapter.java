/*
 * Pages a booking-time picker by day. The constructor builds dayCount day entries starting from
 * today's local midnight, addSlot files each time slot under the day that contains it, and each
 * page shows that day's slots in a three-column grid. Each page gets its own TimeSlotAdapter, so
 * maxSelect limits selections per day, not across days. A page's RecyclerView is created on first
 * display and cached, which keeps its selections when the pager drops it; getSelectedTimes reads
 * the chosen times back from every cached page. Slots for a day should be added before its page is
 * first shown, because the page is built from whatever the map holds then and is never rebuilt.
 */
package app.consult.psytip;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.adapter.FasterAdapter;
import app.density.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AppointPagerAdapter extends PagerAdapter {
    /**
     * Tab title plus the epoch millis of that day's local midnight.
     */
    public static class DayInfo {
        public final String title;
        public final long dayStart;

        public DayInfo(String title, long dayStart) {
            this.title = title;
            this.dayStart = dayStart;
        }
    }

    /**
     * One bookable time; when enabled is false the slot is still shown, but TimeSlotAdapter
     * ignores taps on it.
     */
    public static class Slot {
        public final long startTime;
        public final boolean enabled;

        public Slot(long startTime, boolean enabled) {
            this.startTime = startTime;
            this.enabled = enabled;
        }
    }

    private final List<DayInfo> days;
    /**
     * Keyed by the day's index into days, not by timestamp.
     */
    private final SparseArrayCompat<List<Slot>> slotsByDay;
    private final TimeSlotAdapter.SelectionListener listener;
    private final int maxSelect;
    private final int dayCount;
    /**
     * One cached page per day index, null until the pager first instantiates it.
     */
    private final RecyclerView[] pageViews;

    public AppointPagerAdapter(@NonNull TimeSlotAdapter.SelectionListener listener, int maxSelect) {
        // Defaults to a seven-day window.
        this(listener, maxSelect, 7);
    }

    public AppointPagerAdapter(@NonNull TimeSlotAdapter.SelectionListener listener, int maxSelect, int dayCount) {
        slotsByDay = new SparseArrayCompat<>(dayCount);
        days = new ArrayList<>(dayCount);
        this.listener = listener;
        this.maxSelect = maxSelect;
        this.dayCount = dayCount;
        pageViews = new RecyclerView[dayCount];
        buildDays();
    }

    public void addSlot(long time, boolean enabled) {
        // A time goes under each day whose window from dayStart to dayStart plus 24 hours contains
        // it. For example, a time 25 hours after today's midnight lands at index 1. A time before
        // today's midnight or past the last day is dropped silently.
        for (int i = 0; i < days.size(); i++) {
            if (time >= days.get(i).dayStart && time < days.get(i).dayStart + 24 * 60 * 60 * 1000) {
                List<Slot> slots = slotsByDay.get(i, null);
                if (slots == null) {
                    slots = new ArrayList<>();
                    slotsByDay.put(i, slots);
                }
                // Slots are kept in call order. TimeSlotAdapter labels each slot as running until
                // the next one, so a day's times need to be added in ascending order.
                slots.add(new Slot(time, enabled));
            }
        }
    }

    public void clearSlots() {
        // Only the map is emptied; pageViews is untouched, so pages already created are not
        // rebuilt.
        slotsByDay.clear();
    }

    public List<Long> getSelectedTimes() {
        List<Long> times = new LinkedList<>();
        // Pages never shown are null and contribute nothing; the times come out grouped by day, in
        // page order.
        for (RecyclerView rv : pageViews) {
            if (rv != null) {
                FasterAdapter adapter = (FasterAdapter) rv.getAdapter();
                // Keys of each page's selected-id set are taken as the chosen times.
                LongSparseArray selection = adapter.getSelectedIds();
                int size = selection.size();
                for (int i = 0; i < size; i++) {
                    times.add(selection.keyAt(i));
                }
            }
        }

        return times;
    }

    public List<Long> getSelectedTimesAt(int i) {
        List<Long> times = new LinkedList<>();
        // i must be in 0..dayCount-1; a page not yet created yields an empty list.
        RecyclerView rv = pageViews[i];
        if (rv != null) {
            FasterAdapter adapter = (FasterAdapter) rv.getAdapter();
            LongSparseArray selection = adapter.getSelectedIds();
            int size = selection.size();
            for (int j = 0; j < size; j++) {
                times.add(selection.keyAt(j));
            }
        }

        return times;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reusing the cached view keeps its adapter and selection state across destroyItem, which
        // only detaches the view from the container.
        RecyclerView rv = pageViews[position];
        if (rv == null) {
            TimeSlotAdapter delegate = new TimeSlotAdapter(maxSelect);
            delegate.setListener(listener);

            // A day with no slots passes null as the item list.
            FasterAdapter<Slot> adapter = new FasterAdapter.AdapterBuilder<Slot>()
                    .withItems(slotsByDay.get(position, null), delegate)
                    .stableIds(false)
                    .build();

            rv = new RecyclerView(container.getContext());
            int padding = DensityUtils.defaultPadding;
            rv.setPadding(padding, 0, padding, 0);
            rv.setHasFixedSize(true);
            rv.setLayoutManager(new GridLayoutManager(container.getContext(), 3));
            rv.setAdapter(adapter);
            rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

            pageViews[position] = rv;
        }

        // The cached view was removed in destroyItem, so it has no parent when it is added again
        // here.
        container.addView(rv);
        return rv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void buildDays() {
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        final long nowMillis = now.getTime();
        for (int i = 0; i < dayCount; i++) {
            // Steps forward in whole 24-hour units from now; the lines below then truncate the
            // result to local midnight.
            now.setTime(nowMillis + 24 * 60 * 60 * 1000 * i);
            cal.setTime(now);
            cal.set(Calendar.HOUR_OF_DAY, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.MILLISECOND, 0);

            // Calendar months are zero-based, hence the +1.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DATE);
            int weekDay = cal.get(Calendar.DAY_OF_WEEK);

            StringBuilder sb = new StringBuilder();

            // The first three days use relative-day words; later days use the week-day name taken
            // from DAY_OF_WEEK.
            switch (i) {
                case 0:
                    sb.append("今天 ");
                    break;
                case 1:
                    sb.append("明天 ");
                    break;
                case 2:
                    sb.append("后天 ");
                    break;
                default:
                    sb.append("周");
                    switch (weekDay) {
                        case Calendar.MONDAY:
                            sb.append("一 ");
                            break;
                        case Calendar.TUESDAY:
                            sb.append("二 ");
                            break;
                        case Calendar.WEDNESDAY:
                            sb.append("三 ");
                            break;
                        case Calendar.THURSDAY:
                            sb.append("四 ");
                            break;
                        case Calendar.FRIDAY:
                            sb.append("五 ");
                            break;
                        case Calendar.SATURDAY:
                            sb.append("六 ");
                            break;
                        case Calendar.SUNDAY:
                            sb.append("日 ");
                            break;
                    }
                    break;
            }

            // Month and day are zero-padded to two digits; for example, month 3 and day 5 give
            // "03月05日".
            if (month < 10) {
                sb.append(0);
            }
            sb.append(month);
            sb.append("月");
            if (day < 10) {
                sb.append(0);
            }
            sb.append(day);
            sb.append("日");

            // Appends without clearing days. The constructor calls this once, and both
            // getPageTitle and addSlot read from index 0 onward.
            days.add(new DayInfo(sb.toString(), cal.getTimeInMillis()));
        }
    }

    @Override
    public int getCount() {
        return dayCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the built days get an empty title.
        return position < days.size() ? days.get(position).title : "";
    }
}
