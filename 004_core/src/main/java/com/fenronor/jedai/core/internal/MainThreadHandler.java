/*
 * Runs a task on the looper owned by the injected Handler, directly when the caller is already on
 * that looper and no deferral is asked for, otherwise queued. A static helper finds the kept cell
 * that a given cell continues, which ScheduleProvider.mergeCells uses.
 */
package com.fenronor.jedai.core.internal;

import android.os.Handler;
import android.os.Looper;

import com.fenronor.jedai.common.schedule.Cell;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MainThreadHandler {
	
	private Handler handler;

	MainThreadHandler() {
	}
	
	@Inject
	public MainThreadHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void post(Runnable r, boolean postAfterRun){
		// Running inline keeps ordering with the caller; postAfterRun forces queueing even on the
		// same looper.
		if(Looper.myLooper() == handler.getLooper() && !postAfterRun){
			r.run();
		} else {
			handler.post(r);
		}
	}

	static int indexOfMatch(List<Cell> cells, Cell toCompare) {
		for(Cell cell : cells){
			// A match needs an equal share, an equal or both-null title, and an end time equal to
			// the new cell's start.
			if(cell.getShare() == toCompare.getShare() && ((cell.getTitle() == null && toCompare.getTitle() == null) ||
			(cell.getTitle() != null && cell.getTitle().equals(toCompare.getTitle()))) && cell.getEndTime() == toCompare.getStartTime()){
				return cells.indexOf(cell);
			}
		}
		return -1;
	}

	public void post(Runnable r){
		post(r, false);
	}

}
