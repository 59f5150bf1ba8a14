/*
 * Process-wide rate limiter: checkValidity gives true at most once per delay, and a Timer thread
 * reopens it afterwards.
 */
package com.talrotor.base;

import java.util.Timer;
import java.util.TimerTask;

public class CoolDown {
	private static CoolDown instance = null;
	private long delay = 10;
	private Timer timer;
	private boolean valid;

	private CoolDown() {
		this.timer = new Timer();
		this.valid = true;
	}

	public static CoolDown sharedCoolDown(){
		if(instance == null){
			instance = new CoolDown();
		}
		return instance;
	}
	
	public void setCooldownDelay(long t){
		delay = t;
	}
	
	/**
	 * With delay 10, calls at 0 ms and 5 ms give true then false; a call after 10 ms gives true
	 * again.
	 */
	public boolean checkValidity(){
        boolean r = false;
        if(this.valid){
        	this.valid = false;
        	this.timer.schedule(new Task(), delay);
        	r = true;
        }
        return r;
	}
	
    class Task extends TimerTask {
        public void run() {
        	valid = true;
        }
    }
		
}
