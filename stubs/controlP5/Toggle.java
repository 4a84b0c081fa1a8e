// Stand-in for the controlP5 GUI library: an on/off switch that each click flips.
package controlP5;

import processing.core.PApplet;

public class Toggle extends Controller<Toggle> {
  private boolean on;

  Toggle(ControlP5 cp5, String name) {
    super(cp5, name, 40, 20);
  }

  /** Sets the state and hands it on: to the sketch's method of this name and to controlEvent. */
  public Toggle setValue(boolean value) {
    on = value;
    cp5.broadcast(this, on ? 1 : 0);
    return this;
  }

  @Override
  void release(float mx, float my) {
    if (inside(mx, my)) {
      setValue(!on);
    }
  }

  @Override
  void draw(PApplet app) {
    box(app, on);
    app.textAlign(PApplet.LEFT, PApplet.TOP);
    label(app, name, x, y + h + 4);
  }
}
