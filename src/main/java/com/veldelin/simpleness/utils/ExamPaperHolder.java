/*
 * Holds one ExamPaper for the whole process through a lazily created singleton. The paper is held
 * only weakly, so getDate returns null after clearData or once the garbage collector reclaims it.
 */
package com.veldelin.simpleness.utils;

import com.veldelin.simpleness.entity.ExamPaper;

import java.lang.ref.WeakReference;

public class ExamPaperHolder {
	
	private  static ExamPaperHolder mInstance;
	
	private WeakReference<ExamPaper> data;

	private ExamPaperHolder(){}
	
	public static ExamPaperHolder getInstance(){
		if(mInstance == null){
			synchronized(ExamPaperHolder.class){
				if(mInstance == null){
					mInstance = new ExamPaperHolder();
				}
			}
		}
		return mInstance;
	}

	public ExamPaper getDate() {
		if(data == null){
			return null;
		}
		return data.get();
	}

	public void setDate(ExamPaper data) {
		this.data = new WeakReference<>(data);
	}
	
	public void clearData(){
		if(data != null){
			data.clear();
			data = null;
		}
	}
}
