// Stand-in for the controlP5 GUI library: a button that fires once when pressed and released on it.
package controlP5;

import processing.core.PApplet;

public class Button extends Controller<Button> {
  private boolean pressed;

  Button(ControlP5 cp5, String name) {
    super(cp5, name, 100, 20);
  }

  @Override
  void press(float mx, float my) {
    pressed = true;
  }

  @Override
  void release(float mx, float my) {
    if (inside(mx, my)) {
      cp5.broadcast(this, 1);
    }
    pressed = false;
  }

  @Override
  void draw(PApplet app) {
    box(app, pressed);
    app.textAlign(PApplet.CENTER, PApplet.CENTER);
    label(app, name, x + w / 2, y + h / 2);
  }
}
