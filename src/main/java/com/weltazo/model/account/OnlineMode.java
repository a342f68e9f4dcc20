/*
 * Holds an online-time event for an account with start, end and ts values, and derives stamps for
 * the current day's 00:00:00 and 23:59:59 from the day string todayStr builds. The end-of-day
 * stamp is cached in cutTime, refreshed by the four-argument constructor and by setStart, while
 * obtainToday recomputes midnight on every call.
 */
package com.weltazo.model.account;

import android.util.Log;

import com.weltazo.tool.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OnlineMode {
	 private final String event = "online";
	 private String accountId;
	 private long start;
	 private long end;
	 private long ts;
	 private long cutTime;		//当天 23:59:59 的时间
	    /**
	     *
	     * @desc 设置当天结束的时间
	     */
	    private void setCutTime() {
	    	// The stamp belongs to the day current when this runs, so an instance kept past
	    	// midnight still holds the previous day's cut time until setStart runs again.
	    	this.cutTime = DeviceUtil.dateToStamp( todayStr()+" 23:59:59");
	    }
	    
	    /**
	     * 
	     * @desc  检查参数是否合法
	     */
	    public boolean checkParam() {
	    	// Only negative values are rejected; zero passes, e.g. start 0, end 0, ts 0 with
	    	// accountId "a" returns true.
	    	if(start < 0 || end < 0 ||ts < 0 ) {
	    		Log.d(OnlineMode.class.getSimpleName(), "Params error");
	    		return false;
	    	}
	    	if (accountId == null || accountId.equals("")) {  
	    		Log.d(OnlineMode.class.getSimpleName(), "Params error");
	    		return false;
	    	}
	    	return true;
	    }
	    /**
	     * 
	     * @desc 获取0点时间
	     */
	    public long obtainToday() {
	    	return DeviceUtil.dateToStamp(todayStr()+" 00:00:00");
	    }
	    
	    public void setStart(long start) {
	    	setCutTime();
	    	this.start = start;
	    }
	    public String todayStr() {
	    	// SimpleDateFormat without a zone uses the default time zone, so the day string
	    	// follows the device's zone.
	    	SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");  
	    	return format.format( new Date(DeviceUtil.getOffsetTime()));
	    }
	    
		public OnlineMode(String accountId, long start, long end, long ts) {
			super();
			this.accountId = accountId;
			this.start = start;
			this.end = end;
			this.ts = ts;
			setCutTime();
		}
		public OnlineMode() {
			
		}
		public String getAccountId() {
			return accountId;
		}
		public long getEnd() {
			return end;
		}
		public String getEvent() {
			return event;
		}
		public long getStart() {
			return start;
		}
		public long getTs() {
			return ts;
		}
		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}
		public void setEnd(long end) {
			this.end = end;
		}

		public void setTs(long ts) {
			this.ts = ts;
		}	
		public long obtainCutTime() {
			return cutTime;
		}
	    
}
