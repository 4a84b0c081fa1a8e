// Stand-in for the controlP5 GUI library: a colour picker in a width-wide square. Hue is the angle
// on the wheel, saturation the distance from its centre, and the bar below it sets the brightness,
// so that dark colours can be had too. The swatch in the top-left corner shows the colour.
package controlP5;

import java.awt.Color;

import processing.core.PApplet;
import processing.core.PImage;

public class ColorWheel extends Controller<ColorWheel> {
  private int rgb = 0xffffffff;
  private float hue, saturation, brightness = 1;
  private PImage wheel, bar;
  private float wheelBrightness = -1;

  ColorWheel(ControlP5 cp5, String name, int width) {
    super(cp5, name, width, width);
  }

  /** Sets the colour, a Processing colour, and hands it on to controlEvent. */
  public ColorWheel setRGB(int rgb) {
    this.rgb = rgb;
    float[] hsb = Color.RGBtoHSB(rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff, null);
    hue = hsb[0];
    saturation = hsb[1];
    brightness = hsb[2];
    cp5.broadcast(this, rgb);
    return this;
  }

  public int getRGB() {
    return rgb;
  }

  private float radius() {
    return w * 0.42f;
  }

  /** The hue, 0 to 1, at this offset from the wheel's centre. */
  private static float hueAt(float dx, float dy) {
    return (float) ((Math.atan2(dy, dx) / (2 * Math.PI) + 1) % 1);
  }

  private float barTop() {
    return y + w * 0.88f;
  }

  @Override
  void press(float mx, float my) {
    drag(mx, my);
  }

  @Override
  void drag(float mx, float my) {
    if (my >= barTop()) {
      brightness = PApplet.constrain((mx - x) / w, 0, 1);
    } else {
      float dx = mx - (x + w / 2), dy = my - (y + radius());
      hue = hueAt(dx, dy);
      saturation = Math.min(1, PApplet.dist(0, 0, dx, dy) / radius());
    }
    rgb = Color.HSBtoRGB(hue, saturation, brightness);
    cp5.broadcast(this, rgb);
  }

  @Override
  void draw(PApplet app) {
    int d = (int) (2 * radius());
    if (wheelBrightness != brightness) {
      wheel = app.createImage(d, d, PApplet.ARGB);
      for (int i = 0; i < d; i++) {
        for (int j = 0; j < d; j++) {
          float dx = i - d / 2f, dy = j - d / 2f, dist = PApplet.dist(0, 0, dx, dy);
          wheel.pixels[j * d + i] = dist > d / 2f ? 0 : Color.HSBtoRGB(hueAt(dx, dy), dist / (d / 2f), brightness);
        }
      }
      wheel.updatePixels();
      wheelBrightness = brightness;
    }
    if (bar == null) {
      bar = app.createImage((int) w, (int) (y + w - barTop()), PApplet.RGB);
      for (int i = 0; i < bar.pixels.length; i++) {
        bar.pixels[i] = Color.HSBtoRGB(0, 0, (i % bar.width) / (w - 1));
      }
      bar.updatePixels();
    }
    app.image(wheel, x + w / 2 - d / 2f, y);
    app.image(bar, x, barTop());
    app.stroke(255, 0, 0);
    app.line(x + brightness * (w - 1), barTop(), x + brightness * (w - 1), y + w);
    app.noFill();
    app.ellipse(x + w / 2 + PApplet.cos(hue * PApplet.TWO_PI) * saturation * radius(),
        y + radius() + PApplet.sin(hue * PApplet.TWO_PI) * saturation * radius(), 8, 8);
    app.stroke(255);
    app.fill(rgb);
    app.rect(x, y, w * 0.15f, w * 0.15f);
  }
}
