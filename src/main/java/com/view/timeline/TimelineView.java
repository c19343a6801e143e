/*
 * Draws a horizontally scrollable day timeline as an Android view, with labelled major ticks,
 * unlabelled minor ticks, and two lanes of minute-resolution event bitmaps: one for video and one
 * for alarms. onMeasure sizes the view in multiples of the screen width from the tick unit and the
 * day count, and sets the node spacing that drawTimeline later uses for both labels and event x
 * positions. Each draw derives the day-start timestamp from the stored year, month and day, so the
 * date, bitmap and colour setters all feed a single onDraw pass. Labels and event lines share one
 * origin, the tick labelled with the displayed day's date, so the two stay aligned.
 */
package com.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.sylato.homecloud.bean.BitMapTimeData;

import logging.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimelineView extends View{
	int								currentYear;	   										// 当前年
	int								currentMonth;											// 当前月
	int								currentDay;												// 当前日
	/**
	 * Pixel distance between labelled major ticks; the 120 default only lasts until onMeasure sets
	 * it to a quarter of the screen width.
	 */
	float							nodeWidth				= 120;							// 每个时间点之间的间距
	/**
	 * Starts non-null, so midnight ticks get date labels; setting it to null switches every tick
	 * to plain hh:mm labels and hides the video lane.
	 */
	BitMapTimeData					noteInfoData 			= new BitMapTimeData();			//视频位图数据
	/**
	 * Setting this to null hides the alarm lane.
	 */
	BitMapTimeData					noteInfoAlarmData 	    = new BitMapTimeData();	  	//报警位图数据
	/**
	 * Refreshed from getWidth() on every onDraw and used as the bound for both tick loops.
	 */
	float							viewWidth;												// 当前屏幕宽
	int								viewHeight;					       						// 当前屏幕高
	/**
	 * After onMeasure this is a fifth of nodeWidth, so every fifth minor tick falls on a major
	 * tick.
	 */
	float							subNodeWidth	        = 120f; 		        		// 每个小刻度间距宽度
	/**
	 * Read from the default display in onMeasure; it drives nodeWidth, the measured width and the
	 * per-minute event width.
	 */
	int 							screenWidth;
	int 							screenHeight;
	float 							scrollOffset			= 0f;
	
	/**
	 * Set in onLayout before drawing; it scales text size, margins and tick trims so they follow
	 * dp rather than raw pixels.
	 */
	private float	  				density;												// 像素密度
	private int						eventAreaHeight;										// 有事件的区域的高度
	private int						eventMargin				= 10;       					// 事件区域Margin
	private int						tickHeight				= 20;							// 刻度高度
	private int						topLineLength			= 20;							// 线的长度
	private int						bottomLineLength;          								// 底部线的长度
	/**
	 * Any value other than 0 or 1 is drawn and measured as the 6-hour unit.
	 */
	int         					timeUnit; 												// @0   = 10分钟, 每个刻度表示的时间
																							// @1   = 1小时, 每个刻度表示的时间
																							// @2   = 6小时, 每个刻度表示的时间
	
	private int 					viewDayLong             = 1;                         // 当前控件显示天数
	Context 						context;
	
	/**
	 * Defaults to 0, which shows the video lane but not the alarm lane; -1 shows both, 2 shows
	 * video only and 13 shows alarms only.
	 */
	private byte 					currentShowEventType; 								//当前显示事件类型
	
	/**
	 * A value of 0 means unset and selects a built-in colour; any other value is resolved as a
	 * colour resource id.
	 */
	int eventColor 					= 0; 								//事件显示颜色

	int eventAlarmColor				=0; 	//报警事件显示颜色
	int lineColor					= 0; 								//横线显示颜色
	
	/**
	 * Number of major ticks spanning six hours: 36 ticks of 10 minutes, 6 of 1 hour, or 1 of 6
	 * hours. It multiplies the measured width.
	 */
	private int SCREEN_SHOW_HOURNODE_DIVIDER_NUM=1;   //0 = 36; 1 = 6; 2 = 1
	
	/**
	 * The divider set here is recomputed in every onMeasure, so it only matters to callers of its
	 * getter before the first measure.
	 */
	public TimelineView(Context context, int unit) {
		super(context); 
		this.context = context;
		timeUnit = unit;
		viewHeight=300; 
		if (timeUnit == 0){
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 36;//表示显示时间点间距为10分钟
		} else if (timeUnit == 1){
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 6;
		} else {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 1;
		}
	}

	/**
	 * @MethodName: formatSecondsToHourMinute
	 * @Description: 将秒钟时间转换为10:00格式 
	 * @param second
	 * @return
	 */
	public static String formatSecondsToHourMinute(int second) {
		
		 int hh = 0;   
		  int mm = 0;   
		  int ss = 0;   
		  // Hours wrap modulo 24: 90000 seconds gives 01:00. For 37800, hh is 10, rest is 1800 and
		  // mm is 30, giving 10:30. Below an hour only minutes count, so 600 gives 00:10.
		  int rest = second % 3600;
	
		  if (second >= 3600) {   
		   hh = second / 3600 % 24;   
		   if ((rest != 0) && (rest > 60)) {   
		    mm = rest / 60;   
		    ss = rest % 60;   
		   }   
		  } else {   
		   mm = second / 60;   
		   ss = second % 60;   
		  }   
	
		  // Both parts are zero-padded to two digits, so the label is always hh:mm.
		  String strHH = hh < 10 ? "0" + hh : "" + hh;   
		  String strMM = mm < 10 ? "0" + mm : "" + mm;   
		  String stime = strHH + ":" + strMM;   
		  
		  return stime;
	}

	private void drawTimeline(Canvas canvas) {

		// The vertical sizes are fractions of the current height and are recomputed each draw, so
		// they follow layout changes.
		eventAreaHeight 		= getHeight() * 5 / 7;
		tickHeight 			    = getHeight() *2/7;
		topLineLength 			= (int) (getHeight() / 4f);
		bottomLineLength 		= (int) (getHeight() / 6f);
		 
		Paint rectPaint = new Paint();
		rectPaint.setStrokeWidth(2); 
		// Falls back to translucent white when no line colour resource was set.
		if (lineColor == 0){
			rectPaint.setColor(Color.argb(160, 255, 255, 255));
			Log.e("timeline", "do not  set event paint color");
		}else{
			rectPaint.setColor(context.getResources().getColor(lineColor));
		}
		//时间点分割的数目
		float lineCount = viewWidth / nodeWidth;

		TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);//消除锯齿
		textPaint.setTextSize(12 * density);
		if (lineColor == 0){
			textPaint.setColor(Color.argb(255, 255, 255, 255));
			Log.e("timeline", "do not  set event paint color");
		}else{
			textPaint.setColor(context.getResources().getColor(lineColor));
		}
		//高亮显示日期
		TextPaint textPaint_numLight = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);//消除锯齿
		textPaint_numLight.setTextSize(12 * density);
		textPaint_numLight.setColor(Color.rgb(255, 125, 0));

		// Local midnight in seconds for the displayed day, moved back by viewDayLong-1 days; the
		// midnight labels format this value.
		int dayStartTime = getTheDayStartTime();//获得每天起始时间戳
		
		int hourTime = 0;//刻度对应的当天秒数
		 
		int hours = 0;
		//绘制横线日期
		for (int i = 0; i < lineCount; i++) {

			// Because lineCount is a float, a partial node at the right edge still gets a tick.
			// Each major tick is a short line down from the top, mirrored by one up from the
			// bottom.
			canvas.drawLine(nodeWidth * i, 0, nodeWidth * i, getPaddingTop() + topLineLength - density * 5, rectPaint);
			canvas.drawLine(nodeWidth * i, getHeight(), nodeWidth * i, getHeight() - (getPaddingTop() + topLineLength - density * 5), rectPaint);

			if (timeUnit == 0) {//每个刻度10分钟
				if (noteInfoData != null){
					//0:00 = 21:00
					hours = i / 6 + 21;
					// Six ticks per hour, starting at 21:00 of the previous day. i=0 gives 21:00.
					// i=7 gives hours 22 and 4200 % 3600 = 600 seconds, so 22:10. i=18 gives hours
					// 24, which wraps to 0, the midnight tick.
					hourTime =  
							hours % 24 * 3600 + (i * 10) * 60 % 3600;

					// A zero second-of-day marks midnight, and its orange label is the date of
					// dayStartTime plus (hours-24) hours. So i=18 shows the displayed day and
					// i=162 (hours 48) shows the next one.
					if ((hourTime %(24*3600) == 0)){
						//获取每天第一个整点时间
						canvas.drawText(
								formatMonthDay(
										dayStartTime + hours *3600 -24*3600
								), 
								i * nodeWidth-subNodeWidth/2, getHeight() - getPaddingBottom() - bottomLineLength - 2 * density,
								textPaint_numLight);
					}
					else{
						// Labels sit half a minor tick left of their line, just above the bottom
						// tick band.
						canvas.drawText(
								formatSecondsToHourMinute( hourTime), 
								i * nodeWidth-subNodeWidth/2, getHeight() - getPaddingBottom() - bottomLineLength - 2 * density,
								textPaint);
					}
				}//有位图数据
				else{
					// With no bitmap data the hour arithmetic is the same, but midnight prints
					// 00:00 instead of a date.
					canvas.drawText(
							formatSecondsToHourMinute( (i / 6 + 21)% 24 * 3600   
									+ (i * 10) * 60 % 3600
									), 
							i * nodeWidth-subNodeWidth/2, getHeight() - getPaddingBottom() - bottomLineLength - 2 * density,
							textPaint);

				}//无位图显示
				
			}   
			else if (timeUnit == 1) {//每个刻度1小时
				if (noteInfoData != null){
					//0:00 = 21:00
					hours = i + 21;
					// Hourly ticks start at 21:00, so i=3 gives hours 24, which is midnight and
					// gets a date label.
					hourTime = hours % 24 * 3600;

					if ((hourTime %(24*3600) == 0)){
						canvas.drawText(
								formatMonthDay(
										dayStartTime + hours *3600 -24*3600
								), 
								i * nodeWidth-subNodeWidth/2, getHeight() - getPaddingBottom() - bottomLineLength - 2 * density,
								textPaint_numLight);
					}
					else{
						canvas.drawText(
								formatSecondsToHourMinute( hourTime), 
								i * nodeWidth-subNodeWidth/2, getHeight() - getPaddingBottom() - bottomLineLength - 2 * density,
								textPaint);
					}
				}//有位图数据
				else{
					canvas.drawText(
							formatSecondsToHourMinute( (i + 21)% 24 * 3600   
									), 
							i * nodeWidth-subNodeWidth/2, getHeight() - getPaddingBottom() - bottomLineLength - 2 * density,
							textPaint);

				}//无位图显示
			}
			else {//每个刻度6小时
				if (noteInfoData != null){
					// Six-hour ticks start at 12:00 of the previous day. i=1 gives 18:00, i=2
					// gives hours 24 (midnight of the displayed day) and i=6 gives hours 48 (the
					// following midnight).
					hours = i * 6 + 12;
					hourTime =  
							(hours *3600
								)% (3600*24);

					if ((hourTime %(24*3600) == 0)){
						//获取每天第一个整点时间
						String strTemp = formatMonthDay(
								dayStartTime + hours *3600 -24*3600);

						Log.d("","second =" + strTemp );
						canvas.drawText(
								strTemp, 
								i * nodeWidth-subNodeWidth/2, getHeight() - getPaddingBottom() - bottomLineLength - 2 * density,
								textPaint_numLight);
					}
					else{
						canvas.drawText(
								formatSecondsToHourMinute( hourTime), 
								i * nodeWidth-subNodeWidth/2, getHeight() - getPaddingBottom() - bottomLineLength - 2 * density,
								textPaint);
					}
				}//有位图数据
				else{
					canvas.drawText(
							formatSecondsToHourMinute((i * 6 + 12
									)% 24 * 3600
									), 
							i * nodeWidth-subNodeWidth/2, getHeight() - getPaddingBottom() - bottomLineLength - 2 * density,
							textPaint);

				}//无位图显示
			}
		}

		//每个小刻度分割点

		rectPaint.setStrokeWidth(1); 
		// Minor ticks reuse the thinner rectPaint and the shorter bottomLineLength, so they read
		// as subdivisions.
		lineCount = viewWidth / subNodeWidth;

		for (int i = 0; i < lineCount; i++) {

			canvas.drawLine(subNodeWidth * i, 0, subNodeWidth * i, getPaddingTop() + bottomLineLength - density * 5, rectPaint);
			canvas.drawLine(subNodeWidth * i, getHeight(), subNodeWidth * i, getHeight() - (getPaddingTop() + bottomLineLength - density * 5), rectPaint);
		}

		//绘制视频事件
		
		int layerSaveCount = canvas.getSaveCount();
		Paint rectPaint_event = new Paint();

		//视频事件显示颜色
		rectPaint_event.setStrokeWidth(2);
		// Defaults to translucent blue.
		if (eventColor == 0){ 
			rectPaint_event.setColor(Color.argb(160,0, 125, 255));
			Log.e("timeline", "do not  set event paint color");
		}else{
			rectPaint_event.setColor(context.getResources().getColor(eventColor));
		} 

		// The video lane is drawn for event types -1, 0 and 2.
		if (noteInfoData != null
				&&(currentShowEventType == -1
				||currentShowEventType ==  2
				||currentShowEventType ==  0)){

			// Both values are in seconds. A positive difference means the bitmap begins before day
			// start, so its leading minutes are skipped.
			int currentCTime =noteInfoData.starttime;
			
			int  sTime = getTheDayStartTime();
			int avgCTime =  sTime - currentCTime;
			
			int currentEventNode=0;//起始字节，每个字节表示8分钟
			int currentByteNodeInCharStartTimeLocBit =0;//起始字节中的开始位
			float drawEvent = 0;//每一位（1分钟）所占的宽度

			// Example: a bitmap starting 100 minutes before day start gives 6000 s, which is 100
			// min, so byte 12, bit 4. Drawing then begins exactly at the day-start minute.
			if(avgCTime > 0){

				avgCTime = avgCTime / 60;
				
				currentEventNode = avgCTime / 8;
				// When the bitmap starts at or after day start, drawing begins at its first bit.
				// Its own later start time is then added to the x position.
				currentByteNodeInCharStartTimeLocBit =  (avgCTime) % 8  ;
				
			}else{ 
				currentByteNodeInCharStartTimeLocBit = 0;
				currentEventNode = 0;
			}
			
			// nodeWidth is screenWidth/4. A unit 0 node spans 10 minutes (screenWidth/40 per
			// minute) and a unit 1 node spans 60 (screenWidth/240). A unit 2 node spans 360
			// minutes, so one minute is screenWidth/1440, multiplied by 8 because that unit draws
			// one line per byte.
			if (timeUnit == 0){
				drawEvent= screenWidth/40f;
				
			}
			else if (timeUnit == 1){
				drawEvent= screenWidth/240f;
			}
			else{
				drawEvent= screenWidth/1440f*8f;
			}
			
			// The stroke is as wide as one slot, so adjacent set bits merge into a solid bar.
			rectPaint_event.setStrokeWidth(drawEvent);
			// A bitmap that starts after day start shifts the whole lane right. Starting 30
			// minutes late shifts it 30 slots in units 0 and 1, or 3.75 bytes in unit 2. This save
			// is undone by restoreToCount(layerSaveCount) after the lane.
			if (avgCTime < 0){
				canvas.save();
				canvas.translate((timeUnit != 2 ? -avgCTime / 60 : -avgCTime / 60 / 8f) * drawEvent, 0);
			}
			// firstFlag makes only the first byte visited start mid-byte at the start bit; later
			// bytes scan all eight bits.
			boolean  firstFlag = false;
			
			int i = 0;
			
			
			for(i =  currentEventNode
					; i<noteInfoData.bytes  ; i++)
			{
				
				if(timeUnit !=2){

					for(int j = (firstFlag==false)?currentByteNodeInCharStartTimeLocBit:0; j<8;j++){
						firstFlag = true;
						// Bits are read from the most significant end, so j=0 is the byte's
						// earliest minute. Masking with 0x01 keeps sign-extended bits of negative
						// values out of the test.
						if(((noteInfoData.dataBitMap[i]>>(7-j))& 0x01) == 1){

							if (timeUnit == 0){
								// Origin is 18 nodes, the midnight tick 180 minutes after the
								// 21:00 origin, plus (minutes since day start + 1) slots.
								// Subtracting the start bit puts the first bit one slot past
								// midnight: byte 12, bit 4 gives 0*8+5-4 = 1.
								canvas.drawLine(
										getNodeWidthHide()*6/2*6
											+((i-currentEventNode )*8f +(j+1 ))*drawEvent-currentByteNodeInCharStartTimeLocBit*drawEvent, 
										eventMargin*density,
										getNodeWidthHide()*6/2*6
										+((i-currentEventNode )*8f +(j+1 ))*drawEvent-currentByteNodeInCharStartTimeLocBit*drawEvent, 
										getHeight()-getPaddingBottom()-bottomLineLength-eventMargin*density, 
										rectPaint_event);

								
							} else if (timeUnit == 1){
								// Three nodes is the midnight tick in the hourly unit (21:00 + 3
								// hours).
								canvas.drawLine(
										getNodeWidthHide()*3
											+((i-currentEventNode )*8f +(j+1 ))*drawEvent-currentByteNodeInCharStartTimeLocBit*drawEvent, 
										eventMargin*density,
										getNodeWidthHide()*3
										+((i-currentEventNode )*8f +(j+1 ))*drawEvent-currentByteNodeInCharStartTimeLocBit*drawEvent, 
										getHeight()-getPaddingBottom()-bottomLineLength-eventMargin*density, 
										rectPaint_event);
								
							} 
							
						}	
					}

				}
				else{
					// In the 6-hour unit a byte draws if any of its eight minutes is set, and the
					// start bit is ignored. The origin of two nodes is midnight (12:00 + 12
					// hours).
					if(noteInfoData.dataBitMap[i] !=0){
						
						canvas.drawLine(
								getNodeWidthHide()*2+
									(i-currentEventNode)*drawEvent, 
								eventMargin*density,
								getNodeWidthHide()*2+
									(i-currentEventNode)*drawEvent, 
								getHeight()-getPaddingBottom()-bottomLineLength-eventMargin*density, 
								rectPaint_event);
					}
					
				}
			}
		}
		
		//------------------------------------------------------------------分割线----------------------------------------//
		//报警事件
		
		canvas.restoreToCount(layerSaveCount);
		// The restore just above removes any translate left by the video lane, so alarms are
		// placed from the untranslated canvas.
		Paint rectPaintEventAlarm = new Paint();

		//报警事件显示颜色
		rectPaintEventAlarm.setStrokeWidth(2);
		// Defaults to translucent orange.
		if (eventAlarmColor == 0){ 
			rectPaintEventAlarm.setColor(Color.argb(160,255, 125, 0));
			Log.e("timeline", "do not  set event paint color");
		}else{
			rectPaintEventAlarm.setColor(context.getResources().getColor(eventAlarmColor));
		} 
		// Alarms are drawn only for types -1 and 13, so they are hidden under the default type 0.
		if (noteInfoAlarmData != null
				&&(currentShowEventType == -1
				||currentShowEventType ==  13)
			){

			// Start byte, start bit, slot width and shift follow the same rules as the video lane
			// above.
			int currentCTime = noteInfoAlarmData.starttime;
			
			int  sTime = getTheDayStartTime();
			int avgCTime =  sTime - currentCTime;

			int currentEventNode=0;//起始字节，每个字节表示8分钟
			int currentByteNodeInCharStartTimeLocBit =0;//起始字节中的开始位
			float drawEvent = 0;//每一位（1分钟）所占的宽度

			if(avgCTime > 0){

				avgCTime = avgCTime / 60;
				currentEventNode = avgCTime / 8;
				currentByteNodeInCharStartTimeLocBit =  (avgCTime) % 8  ;

			}else{ 
				currentEventNode = 0;
				currentByteNodeInCharStartTimeLocBit = 0;
			}

			if (timeUnit == 0){
				drawEvent= screenWidth/40f;
			}
			else if (timeUnit == 1){
				drawEvent= screenWidth/240f;
			}
			else{
				drawEvent= screenWidth/1440f*8f;
			}

			rectPaintEventAlarm.setStrokeWidth(drawEvent);
			// This translate is undone by the restoreToCount in onDraw.
			if (avgCTime < 0){
				canvas.save();
				canvas.translate((timeUnit != 2 ? -avgCTime / 60 : -avgCTime / 60 / 8f) * drawEvent, 0);
			}
			boolean  firstFlag = false;

			int i = 0;


			for(i =  currentEventNode
					; i<noteInfoAlarmData.bytes  ; i++)
			{

				if(timeUnit !=2){

					for(int j = (firstFlag==false)?currentByteNodeInCharStartTimeLocBit:0; j<8;j++){
						firstFlag = true;
						if(((noteInfoAlarmData.dataBitMap[i]>>(7-j))& 0x01) == 1){

							if (timeUnit == 0){
								canvas.drawLine(
										getNodeWidthHide()*6/2*6
											+((i-currentEventNode )*8f +(j+1 ))*drawEvent-currentByteNodeInCharStartTimeLocBit*drawEvent, 
										eventMargin*density,
										getNodeWidthHide()*6/2*6
											+((i-currentEventNode )*8f +(j+1 ))*drawEvent-currentByteNodeInCharStartTimeLocBit*drawEvent, 
										getHeight()-getPaddingBottom()-bottomLineLength-eventMargin*density, 
										rectPaintEventAlarm);
							} else if (timeUnit == 1){
								canvas.drawLine(
										getNodeWidthHide()*3
										+((i-currentEventNode )*8f +(j+1 ))*drawEvent-currentByteNodeInCharStartTimeLocBit*drawEvent, 
										eventMargin*density,
										getNodeWidthHide()*3
										+((i-currentEventNode )*8f +(j+1 ))*drawEvent-currentByteNodeInCharStartTimeLocBit*drawEvent, 
										getHeight()-getPaddingBottom()-bottomLineLength-eventMargin*density, 
										rectPaintEventAlarm);

							} 

						}	
					}

				}
				else{
					if(noteInfoAlarmData.dataBitMap[i] !=0){

						canvas.drawLine(
								getNodeWidthHide()*2+
								(i-currentEventNode)*drawEvent, 
								eventMargin*density,
								getNodeWidthHide()*2+
								(i-currentEventNode)*drawEvent, 
								getHeight()-getPaddingBottom()-bottomLineLength-eventMargin*density, 
								rectPaintEventAlarm);
					}

				}
			}

		}
	}

	/**
	 * Takes seconds and multiplies them to milliseconds. The Calendar's GMT zone does not affect
	 * the output, because only its instant reaches the formatter, which prints MM/dd in the
	 * device's default zone.
	 */
	public static String formatMonthDay(long timestamp) { 
 
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
		cal.setTimeInMillis(timestamp * 1000);
		
		DateFormat formatter = new java.text.SimpleDateFormat("MM/dd");     
		formatter.setTimeZone(TimeZone.getDefault());
		return formatter.format(cal.getTime());     
	}

	/**
	 * Returns a fixed 6; no field of this view changes it.
	 */
	public static int getShowHidehourTime()   {
		return 6;
	}

	/**
	 * Parses in the default time zone and returns milliseconds. Single-digit months and days, as
	 * String.format writes them, still parse because the numeric fields are separated by dashes.
	 * Any exception, including a null string, yields 0, so callers dividing by 1000 get 0.
	 */
	public static long parseDateTime(String str){
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {  
			date = format.parse(str);  
			return date.getTime();
		} catch (Exception e) {
		}
		return 0;
	}
	
	
	/**
	 * @MethodName: refreshCurrentDate
	 * @Description:刷新当前日期
	 */
	public void refreshCurrentDate(){
		// Time.month counts from 0, so +1 matches the 1-based month that the date strings use.
		Time now = new Time();
		now.setToNow();
		currentYear = now.year;
		currentMonth = now.month + 1;
		currentDay = now.monthDay;
	}
	
	/**
	 * @MethodName: getCurrentDay
	 * @Description: 获取当前显示的 日
	 * @return
	 */
	public int getCurrentDay(){
		return currentDay;
	}
	
	/**
	 * @MethodName: getCurrentMonth
	 * @Description: 获取当前显示的 月
	 * @return
	 */
	public int getCurrentMonth(){
		return currentMonth;
	}

	/**
	 * @MethodName: getCurrentYear
	 * @Description: 获取当前显示的 年
	 * @return
	 */
	public int getCurrentYear(){
		return currentYear;
	}
	
	/**
	 * @MethodName: getNodeWidthHide
	 * @Description: 获取每个隐藏时间节点宽度         
	 * @return
	 */
	public float getNodeWidthHide(){
		// Returns nodeWidth; the event lanes multiply it to find the midnight tick.
		return nodeWidth;
	}
	/**
	 * @MethodName: getSCREEN_SHOW_HOURNODE_DIVIDER_NUM
	 * @Description: 获取每个小时表示点个数      
	 * @return
	 */
	public int getSCREEN_SHOW_HOURNODE_DIVIDER_NUM(){
		// This is the number of major ticks per six hours, set in onMeasure.
		return SCREEN_SHOW_HOURNODE_DIVIDER_NUM;
	}
	/**
	 * @MethodName: getTheDayEndTime
	 * @Description: 根据当前年月日 获取当天结束时间戳YYYY-MM-DD 23:59:59
	 * @return
	 */
	public int getTheDayEndTime(){
		
		// A year of 0 counts as unset and fills all three date fields with today, so timestamps
		// can be asked for before any date setter runs.
		if (currentYear == 0){
			Time now = new Time();
			now.setToNow();
			currentYear = now.year;
			currentMonth = now.month + 1;
			currentDay = now.monthDay;
		}
		
		
		// Local 23:59:59 in seconds; unlike the start time, it is not moved back for multi-day
		// views.
		String strTemp = String.format("%d-%d-%d 23:59:59", currentYear,currentMonth,currentDay );
		int timestamp =(int)( parseDateTime(strTemp) /1000);
		Logger.log("","getLongTimeDefault   dayEndTime =" +timestamp + "  dayString:" + strTemp);
		return timestamp;
	}
	/**
	 * @MethodName: getTheDayStartTime
	 * @Description: 根据当前年月日 获取当天起始时间戳YYYY-MM-DD 00:00:00
	 * @return
	 */
	public int getTheDayStartTime(){
		
		if (currentYear == 0){
			Time now = new Time();
			now.setToNow();
			currentYear = now.year;
			currentMonth = now.month + 1;
			currentDay = now.monthDay;
		}
		
		
		String strTemp = String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay );
		
		// For a multi-day view the start moves back: viewDayLong 3 puts it two days (172800 s)
		// earlier.
		int timestamp =(int)( parseDateTime(strTemp) /1000);
		//减去多显示天数的时间
		int dayStartTime = timestamp - (viewDayLong-1)*24*3600;
		Logger.log("","getLongTimeDefault   dayStartTime =" +timestamp + "  dayString:" + strTemp);
		
		
		return dayStartTime;
	}
	
	public int getTimeUnit(){
		return timeUnit;
	}
	
	/**
	 * @MethodName: getViewDayLong
	 * @Description: 获取当前控件可显示天数 
	 * @return 
	 */
	public int getViewDayLong(){
		return viewDayLong;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width and height are refreshed every draw because drawTimeline reads them.
		viewWidth = getWidth();
		viewHeight = getHeight();
		// Restoring to the count saved before drawing undoes any translate the alarm lane left
		// behind.
		int saveCount = canvas.getSaveCount();
		drawTimeline(canvas);
		canvas.restoreToCount(saveCount);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// Density is read before laying out so that it is ready for the next draw's text size and
		// margins.
		density = getContext().getResources().getDisplayMetrics().density;
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 获取当前窗口管理器
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the physical display size, not the parent's measure spec, to size ticks and width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();  
        wm.getDefaultDisplay().getMetrics(dm);
        
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight =wm.getDefaultDisplay().getHeight();
        
        //设置节点间距
        this.nodeWidth =  (screenWidth/4.0f);
        // Five minor ticks per major tick.
        this.subNodeWidth =nodeWidth/5.0f; 
        
        //设置每小时分隔个数
        if (timeUnit == 0){
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 36;//表示显示时间点间距为10分钟
		} else if (timeUnit == 1){
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 6;
		} else {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 1;
		}
        
        //设置控件整体宽度
        if ((timeUnit == 0) || (timeUnit == 1))
        {
        	// Example: for viewDayLong 1 in unit 0, (24+6)/6 = 5, /4 = 1.25, ×36 = 45 screen
        	// widths. That is 180 ten-minute ticks, or 30 hours from 21:00 of the previous day.
        	// Unit 1 gives 7.5 screens, which is 30 hourly ticks.
        	setMeasuredDimension((int) (((this.viewDayLong)*24+6)/6/4f*this.SCREEN_SHOW_HOURNODE_DIVIDER_NUM*screenWidth), heightMeasureSpec);
        } else {
        	// For viewDayLong 1, (24+24)/6 = 8 and /4 = 2, giving two screen widths: eight 6-hour
        	// ticks, or 48 hours from 12:00 of the previous day.
        	setMeasuredDimension((int) (((this.viewDayLong)*24+24)/6/4f*this.SCREEN_SHOW_HOURNODE_DIVIDER_NUM*screenWidth), heightMeasureSpec);
        }
	}

	/**
	 * @MethodName: setCurrentDay
	 * @Description: 设置当前显示日期，（日） 
	 * @param currentDay 日
	 */
	public void setCurrentDay(int currentDay) {
		// The timestamp is only logged. No redraw is requested, so the new day shows at the next
		// draw.
		this.currentDay = currentDay; 
		//获取当前时间戳
		String strTemp = String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay );
		int timestamp =(int)( parseDateTime(strTemp) /1000);
		Logger.log("","getLongTimeDefault   dayStartTime =" +timestamp + "  dayString:" + strTemp);
	}
	/**
	 * @MethodName: setCurrentMonth
	 * @Description: 设置当前显示月,（月） 
	 * @param currentMonth 月
	 */
	public void setCurrentMonth(int currentMonth) {
		this.currentMonth = currentMonth;
		
		//获取当前时间戳
		String strTemp = String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay );
		int timestamp =(int)( parseDateTime(strTemp) /1000);
		Logger.log("","getLongTimeDefault   dayStartTime =" +timestamp + "  dayString:" + strTemp);
		
	}
	/**
	 * 
	 * @MethodName: setCurrentShowEventType
	 * @Description:设置当前显示事件类型 
	 * @param currentShowEventType
	 */
	public void setCurrentShowEventType(byte currentShowEventType) {
		// invalidate must be called on the UI thread, unlike the postInvalidate used by the other
		// setters.
		this.currentShowEventType = currentShowEventType;
		invalidate();
	}
	
	/**
	 * @MethodName: setCurrentYear
	 * @Description: 设置当前显示年→
	 * @param currentYear 年
	 */
	public void setCurrentYear(int currentYear) {
		this.currentYear = currentYear; 
		//获取当前时间戳
		String strTemp = String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay );
		int timestamp =(int)( parseDateTime(strTemp) /1000);
		Logger.log("","getLongTimeDefault   dayStartTime =" +timestamp + "  dayString:" + strTemp);
		
	}
	
	
	/**
	 * @MethodName: setEventAlarmColor
	 * @Description: 设置报警事件显示颜色
	 * @param eventAlarmColor
	 *  
	 */
	public void setEventAlarmColor(int eventAlarmColor){
		// postInvalidate can be called from any thread; the next draw resolves this as a resource
		// id unless it is 0.
		this.eventAlarmColor = eventAlarmColor;
		postInvalidate();
	}
	
	
	/**
	 * @MethodName: setEventColor
	 * @Description: 设置事件显示颜色
	 * @param eventColor
	 *  
	 */
	public void setEventColor(int eventColor){
		this.eventColor = eventColor;
		postInvalidate();
	}

	/**
	 * @MethodName: setLineColor
	 * @Description: 设置横线显示颜色
	 * @param lineColor
	 *  
	 */
	public void setLineColor(int lineColor){
		this.lineColor = lineColor;
		postInvalidate();
	}

	
	
	/**
	 * @MethodName: setNoteInfoAlarmData
	 * @Description: 报警事件数据
	 * @param noteInfoAlarmData	  
	 */
	 public void setNoteInfoAlarmData(BitMapTimeData noteInfoAlarmData){  
		 // Passing null hides the alarm lane at the next draw.
		 this.noteInfoAlarmData = noteInfoAlarmData;
		 postInvalidate();
	 }
	
	/**
	 * @MethodName: setNoteInfoData
	 * @Description: 历史事件数据
	 * @param noteInfoData	  
	 */
	 public void setNoteInfoData(BitMapTimeData noteInfoData){  
		 // Passing null hides the video lane and turns midnight date labels into 00:00.
		 this.noteInfoData = noteInfoData;
		 postInvalidate();
	 }
	 
	 
	/**
	 * @MethodName: setTimeUnit
	 * @Description: 设置刻度单位
	 * @param unit @0   = 10分钟, 每个刻度表示的时间
	 *             @1   = 1小时, 每个刻度表示的时间
	 *             @2   = 6小时, 每个刻度表示的时间
	 */
	public void setTimeUnit(int unit){ 
		// The divider count and measured width are only recomputed in onMeasure, and this setter
		// does not request a layout.
		timeUnit = unit; 
	}
	
	/**
	 * @MethodName: setViewDayLong
	 * @Description: 设置当前控件可显示天数 
	 */
	public void setViewDayLong(int viewDayLong){
		// Values of zero or less are clamped to 1, keeping the day-start shift and the measured
		// width non-negative.
		if (viewDayLong <= 0)
			this.viewDayLong = 1;
		else
			this.viewDayLong = viewDayLong;
	}
}
