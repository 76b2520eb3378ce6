/*
 * Posted to the UI thread by LotteryDialog's constructor, so the ChargeHandler is built there and
 * tied to that thread's Looper.
 */
package com.obsaza.candypopstar.lucky;

class InitTask implements Runnable { final LotteryDialog owner;

    InitTask(LotteryDialog dialog)
    {
      this.owner = dialog;
    }

    @Override
    public void run() {
    	// chargeHandler stays null until this has run.
    	owner.chargeHandler=new ChargeHandler(owner);
    }
    }
