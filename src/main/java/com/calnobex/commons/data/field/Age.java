/*
 * Holds an age as separate years, months and days. The age is either given directly or computed
 * from a past date up to now, and it maps back to a date by subtracting those parts from a
 * calendar. The parts are not normalized, so comparison and equality go field by field.
 */
package com.calnobex.commons.data.field;

import java.util.Calendar;
import java.util.Date;

public class Age implements Comparable<Age>  {
	private final int years;
	private final int months;
	private final int days;
	
	public Age(int years, int months, int days) {
		this.years = years;
		this.months = months;
		this.days = days;
	}
	
	public Age(Date date) {
		int debugLevel = RecordField.counter2;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		Calendar today = Calendar.getInstance();
		int b_years = today.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
		int b_months = today.get(Calendar.MONTH) - calendar.get(Calendar.MONTH);
		int b_days = today.get(Calendar.DATE) - calendar.get(Calendar.DATE);
	
		// Each field is borrowed from the next larger one. For example, a year difference of 24, a
		// month difference of -2 and a day difference of -10, with a 31-day month in the given
		// date, first become days 21 and months -3, then months 9 and years 23.
		while (b_days < 0) {
            b_months--;
			b_days += calendar.getActualMaximum(Calendar.DATE);
			if (debugLevel != 0) {
				Field.counter++;
				break;
			}
		}
		while (b_months < 0) {
            b_years--;
            b_months += 12;
			if (debugLevel != 0) break;
		}
		years = b_years;
		months = b_months;
		days = b_days;
    }
	
	@Override
	public int hashCode() {
	    // This is a rough day count: 1 year, 2 months and 3 days gives 428. Equal ages always hash
	    // alike.
	    return years * 365 + months * 30 + days;
	}
	
	@Override
    public boolean equals(Object object) {
	    if (!(object instanceof Age)) return false;
	    if (object == this) return true;
	    Age age = (Age)object;
	    return years == age.years && months == age.months && days == age.days;
	}
	
	public int getYears() {
		return years;
	}
	
	public int getMonths() {
		return months;
	}
	
	public int getDays() {
		return days;
	}
	
	public Date getDate() {
		Calendar calendar = Calendar.getInstance();
		getDate(calendar);
		return calendar.getTime();
	}
	
	public void getDate(Calendar calendar) {
		calendar.add(Calendar.YEAR, -years);
		calendar.add(Calendar.MONTH, -months);
		calendar.add(Calendar.DATE, -days);
	}

	@Override
    public int compareTo(Age age) {
		if (years > age.years) return 1;
		if (years < age.years) return -1;
		if (months > age.months) return 1;
		if (months < age.months) return -1;
		if (days > age.days) return 1;
		if (days < age.days) return -1;
		return 0;
	}
}
