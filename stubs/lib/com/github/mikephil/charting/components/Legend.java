// Stand-in for MPAndroidChart 3.0.x (not served by Maven Central): the chart's legend (not drawn).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
