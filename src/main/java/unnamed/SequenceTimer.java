/*
 * Fades a widget in repeated blinks and advances once every 30 client loop cycles; tick returns
 * true when the blinks run out or interface 52000 has closed, after first setting the opacity to 0
 * and hiding widget 52014 or 52013 according to rewardIndex.
 */
package unnamed;

import com.gallara.Client;

public class SequenceTimer {
	
	Widget widget;
	boolean finished = false;
	
	int tickCount = 0;
	int phase = 0;
	
	int rewardBase = 0;
	
	int stepCount = 0;
	
	private int rewardIndex = 0;
	
	public boolean tick() {
		if(Client.openInterfaceId != 52000) {
			finished = true;
		}
		
		// only advance once every 30 cycles
		if(Client.loopCycle % 30 > 0) {
			return false;
		}
		
		tickCount++;
		
		if(phase == 1) {
			phase++;
		}
		
		if(tickCount == 1 && phase == 0) {
			widget.opacity = 0;		
			phase++;
		}
		
		// Each step spans two ticks, opacity 0 and then its level: steps 0-1 show 200, steps 2-4
		// show 100, steps 5-7 show 50, and step 8 ends the sequence.
		if(phase == 2) {			
			if(stepCount < 2)
				widget.opacity = (byte) 200;
			if(stepCount >= 2 && stepCount < 5)
				widget.opacity = 100;
			if(stepCount >= 5 && stepCount  < 8)
				widget.opacity = 50;
			if(stepCount == 8)
				finished = true;
			tickCount = 0;
			phase = 0;
			
			stepCount++;
		}
		if(finished) {
			widget.opacity = 0;
			if(rewardIndex == 2)
				Widget.widgets[52014].hidden = true;
			else if(rewardIndex == 1)
				Widget.widgets[52013].hidden = true;
			return true;
		}
		
		return false;
	}
	
	public SequenceTimer(Widget widget, int rewardBase, int rewardIndex) {
		this.widget = widget;
		this.rewardBase = rewardBase;
		this.rewardIndex = rewardIndex;
		widget.opacity = (byte) 200;
	}

}
