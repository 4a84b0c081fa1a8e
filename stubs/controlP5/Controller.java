// Stand-in for the controlP5 GUI library, which no registry here serves: written from the sketch's
// own calls. The base of every controller: name, place, size, font, and the mouse hooks.
package controlP5;

import processing.core.PApplet;
import processing.core.PFont;

public abstract class Controller<T extends Controller<T>> {
  static final int DARK = 0xff003c64, LIT = 0xff00b4ff;

  protected final ControlP5 cp5;
  protected final String name;
  protected float x, y, w, h;
  protected PFont font;

  protected Controller(ControlP5 cp5, String name, float w, float h) {
    this.cp5 = cp5;
    this.name = name;
    this.w = w;
    this.h = h;
  }

  /** The very String the controller was added with. */
  public String getName() {
    return name;
  }

  public T setPosition(float x, float y) {
    this.x = x;
    this.y = y;
    return self();
  }

  public T setSize(int w, int h) {
    this.w = w;
    this.h = h;
    return self();
  }

  /** Keeps the size set by setSize. */
  public T updateSize() {
    return self();
  }

  public T setFont(PFont font) {
    this.font = font;
    return self();
  }

  @SuppressWarnings("unchecked")
  protected T self() {
    return (T) this;
  }

  boolean inside(float mx, float my) {
    return mx >= x && mx < x + w && my >= y && my < y + h;
  }

  void press(float mx, float my) {
  }

  void drag(float mx, float my) {
  }

  void release(float mx, float my) {
  }

  abstract void draw(PApplet app);

  /** The controller's box, lit when pressed or on, leaving the fill white for the label. */
  void box(PApplet app, boolean lit) {
    app.noStroke();
    app.fill(lit ? LIT : DARK);
    app.rect(x, y, w, h);
    app.fill(255);
  }

  /** Draws the label in the font set, or in the sketch's current font. */
  void label(PApplet app, String text, float tx, float ty) {
    if (font != null) {
      app.textFont(font);
    }
    app.text(text, tx, ty);
  }
}
