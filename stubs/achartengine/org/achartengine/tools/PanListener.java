// Stand-in for the AChartEngine charting library (org.achartengine), which the package registry
// does not serve. Only the members the app's chart screens use.
package org.achartengine.tools;

/** Told each time a drag has moved an XY chart's x range. */
public interface PanListener {
	void panApplied();
}
