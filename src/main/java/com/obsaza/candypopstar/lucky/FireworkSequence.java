/*
 * Fires a timed series of firework bursts on its own thread, started by
 * LotteryDialog.playFireworks. Each burst is three calls to the owner's updateHandler with 0
 * seconds, which SpinUpdater treats as a firework request. A positive times gives three bursts 2 s
 * apart; zero or less gives two.
 */
package com.obsaza.candypopstar.lucky;

class FireworkSequence implements Runnable { final LotteryDialog owner;

private final int times;

    FireworkSequence(LotteryDialog dialog, int times)
    {
      this.owner = dialog;
      this.times = times;
    }

    @Override
    public void run() {
    	try {
    		if(times>0){
    			
    			for(int i=0; i<3; i++){
					this.owner.updateHandler.onUpdate(0f);
				}
    	    	// The sleep blocks only this worker thread.
    	    	Thread.sleep(2000);
    	    	for(int i=0; i<3; i++){
					this.owner.updateHandler.onUpdate(0f);
				}
    	    	Thread.sleep(2000);
    	    	for(int i=0; i<3; i++){
					this.owner.updateHandler.onUpdate(0f);
				}
    		}else{
    	    	for(int i=0; i<3; i++){
					this.owner.updateHandler.onUpdate(0f);
				}
    	    	Thread.sleep(2000);
    	    	for(int i=0; i<3; i++){
					this.owner.updateHandler.onUpdate(0f);
				}
    		}
			
			} 
			catch (InterruptedException e) {
				e.printStackTrace();
			}
    }
    }
