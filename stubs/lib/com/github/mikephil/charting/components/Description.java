// Stand-in for MPAndroidChart 3.0.x (not served by Maven Central): the chart's description text (not drawn).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
