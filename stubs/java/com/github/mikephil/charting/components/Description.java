// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting), written for this app; not the library's code.
package com.github.mikephil.charting.components;

/** The chart's description; this stand-in has no description text to draw. */
public class Description extends ComponentBase {
}
