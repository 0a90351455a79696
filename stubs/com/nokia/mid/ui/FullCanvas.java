/*
 * Stand-in for Nokia's device UI class com.nokia.mid.ui.FullCanvas, which no registry serves:
 * a Canvas that takes the full screen through MIDP 2.0, nothing more.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas
{
	protected FullCanvas()
	{
		setFullScreenMode(true);
	}
}
