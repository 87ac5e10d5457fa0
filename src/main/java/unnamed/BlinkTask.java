/*
 * Flips a visibility flag on a fixed period and repaints the canvas each time, so paint code can
 * read isVisible to blink a drawing.
 */
package unnamed;

import com.belravan.display.Canvas;
import com.belravan.util.Timer;
import com.belravan.util.TimerTask;

/**
 * Helper class to blink drawing on the display 
 */
final class BlinkTask extends TimerTask {
	private Canvas canvas = null;
	private boolean visible = true;
	private Timer timer = new Timer();
	
	public BlinkTask(int ms, Canvas c) {
		this.canvas = c;
		timer.schedule(this, ms, ms);
	}

	public boolean isVisible() { 
		return visible; 
	}
	
	public void run() { 
		visible = !visible; 
		canvas.repaint();
	}
	
	/**
	 * Stops the timer this task owns as well as the task.
	 */
	public boolean cancel() {
		timer.cancel();
		return super.cancel();
	}
}
