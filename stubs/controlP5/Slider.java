// Stand-in for the controlP5 GUI library: a horizontal slider whose value may snap to tick marks.
package controlP5;

import processing.core.PApplet;

public class Slider extends Controller<Slider> {
  private float min = 0, max = 100, value;
  private int ticks;

  Slider(ControlP5 cp5, String name) {
    super(cp5, name, 100, 10);
  }

  public Slider setRange(float min, float max) {
    this.min = min;
    this.max = max;
    return this;
  }

  /** n evenly spaced ticks over the range, the first on min and the last on max. */
  public Slider setNumberOfTickMarks(int n) {
    ticks = n;
    return this;
  }

  /** Sets the value, kept in the range and on a tick, and hands it on to the sketch. */
  public Slider setValue(float v) {
    value = snap(v);
    cp5.broadcast(this, value);
    return this;
  }

  private float snap(float v) {
    v = PApplet.constrain(v, min, max);
    if (ticks > 1) {
      float step = (max - min) / (ticks - 1);
      v = min + Math.round((v - min) / step) * step;
    }
    return v;
  }

  @Override
  void press(float mx, float my) {
    drag(mx, my);
  }

  @Override
  void drag(float mx, float my) {
    float v = snap(min + (mx - x) / w * (max - min));
    if (v != value) {
      setValue(v);
    }
  }

  @Override
  void draw(PApplet app) {
    box(app, false);
    app.fill(LIT);
    app.rect(x, y, w * (value - min) / (max - min), h);
    app.fill(255);
    app.textAlign(PApplet.LEFT, PApplet.CENTER);
    label(app, String.valueOf(Math.round(value)), x + 4, y + h / 2);
    label(app, name, x + w + 6, y + h / 2);
  }
}
