/*
 * Drives one running sketch through its controls by posting mouse events, then checks its fields,
 * its screen pixels and the PNG it saves. The tests run in the order their annotations set, and
 * all of them share one sketch, so each starts from the values, colours and text the earlier ones
 * left. After each batch of events, frames() waits for new frames before anything is checked.
 * Pixel checks mostly count matching pixels in the bottom band, y 500 to 800.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.function.IntPredicate;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import processing.core.PApplet;
import processing.core.PImage;
import processing.event.MouseEvent;

/** The jobs of ../shared/JOBS.md, one sketch started as its main starts it and driven by mouse events. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class sketch_221125e_fuchiappTest {
  /**
   * Static so the one folder serves every test; it is the sketch path, so the files the sketch
   * saves land here.
   */
  @TempDir
  static Path folder;
  static sketch_221125e_fuchiapp sketch;

  @BeforeAll
  static void start() throws Exception {
    sketch = new sketch_221125e_fuchiapp();
    // runSketch starts the sketch on its own animation thread; the three frames give setup() time
    // to run before the first test.
    PApplet.runSketch(new String[] {"--sketch-path=" + folder, "sketch_221125e_fuchiapp"}, sketch);
    frames(3);
  }

  /** Waits until the sketch has drawn n more frames, so that posted events have been handled. */
  static void frames(int n) throws InterruptedException {
    // The target is relative to the current count, and the 120-second limit turns a stalled sketch
    // into a failure rather than a hang.
    int target = sketch.frameCount + n;
    long end = System.currentTimeMillis() + 120_000;
    while (sketch.frameCount < target) {
      assertTrue(System.currentTimeMillis() < end, "the sketch stopped drawing");
      Thread.sleep(20);
    }
  }

  static void mouse(int action, int x, int y) {
    // A left-button event with a click count of 1 at sketch coordinates x, y.
    sketch.postEvent(new MouseEvent(null, System.currentTimeMillis(), action, 0, x, y, PApplet.LEFT, 1));
  }

  static void click(int x, int y) throws InterruptedException {
    mouse(MouseEvent.PRESS, x, y);
    // The release comes at the same point as the press, so a Button under it still sees the
    // pointer inside and fires.
    mouse(MouseEvent.RELEASE, x, y);
    frames(2);
  }

  static void type(String text) throws Exception {
    // invokeAndWait runs setText on the Swing event thread and blocks until it has finished.
    SwingUtilities.invokeAndWait(() -> sketch.jt1.setText(text));
    frames(2);
  }

  /** How many of the image's pixels, ARGB ints, pass the test. */
  static int count(PImage image, IntPredicate test) {
    // loadPixels fills image.pixels, which the loop below reads.
    image.loadPixels();
    int n = 0;
    for (int c : image.pixels) {
      n += test.test(c) ? 1 : 0;
    }
    return n;
  }

  /** The same count over the bottom band, y 500 to 800. */
  static int band(IntPredicate test) {
    return count(sketch.get(0, 500, 1800, 300), test);
  }

  static int white() {
    // A pixel counts as white when each of red, green and blue is 200 or more.
    return band(c -> (c >> 16 & 0xff) >= 200 && (c & 0xff) >= 200 && (c >> 8 & 0xff) >= 200);
  }

  static boolean magenta(int c) {
    // The alpha uses an unsigned shift so it reads 0 to 255; the pixel must be visible, with red
    // and blue above 200 and green below 60.
    return (c >>> 24) > 0 && (c >> 16 & 0xff) > 200 && (c >> 8 & 0xff) < 60 && (c & 0xff) > 200;
  }

  /** Clicks Save and loads the one PNG it writes. */
  static PImage save() throws Exception {
    // Emptying the folder first leaves exactly one PNG for the assertion below.
    for (File f : folder.toFile().listFiles()) {
      f.delete();
    }
    click(450, 465);
    File[] saved = folder.toFile().listFiles((dir, name) -> name.matches("\\d{14}\\.png"));
    assertEquals(1, saved.length);
    return sketch.loadImage(saved[0].getPath());
  }

  @Test
  @Order(1)
  void startPutsTheTextFieldOnThePaneAndSetsTheSliderFields() {
    assertSame(sketch.pane, sketch.jt1.getParent());
    assertEquals(200, sketch.front_value);
    assertEquals(30, sketch.mid_value);
    assertEquals(10, sketch.side_value);
    assertEquals(20, sketch.back_value);
  }

  @Test
  @Order(2)
  void typedTextReplacesTheDefaultTextInTheBand() throws Exception {
    type("");
    assertEquals("てすとテスト", sketch.input_text);
    int defaultText = white();
    type("Ab");
    assertEquals("Ab", sketch.input_text);
    int typedText = white();
    // The shorter text has to leave under half the white pixels of the default, which it could not
    // do if the old text remained.
    assertTrue(typedText > 0 && typedText < defaultText / 2, "the band was not cleared for the new text");
  }

  @Test
  @Order(3)
  void colourButtonsTakeTheColourPickedOnTheWheel() throws Exception {
    click(1167, 188); // the wheel's right edge: full red
    click(210, 115);
    assertEquals(255, (int) sketch.red(sketch.mid_color1));
    assertTrue(sketch.green(sketch.mid_color1) < 10 && sketch.blue(sketch.mid_color1) < 10);
    assertEquals(sketch.mid_color1, sketch.get(210, 180));

    click(1000, 400); // the brightness bar's middle: dark red
    click(660, 115);
    // Half brightness gives about 0.5 * 255, so the red is checked as 128 with a tolerance of 2.
    assertEquals(128, sketch.red(sketch.back_color), 2);
    assertEquals(sketch.back_color, sketch.get(660, 180));
  }

  @Test
  @Order(4)
  void aSliderClickSetsItsFieldOnATickAndClearsTheBand() throws Exception {
    int before = white();
    click(12, 265);
    assertEquals(100, sketch.front_value);
    assertTrue(white() < before / 2, "the band still holds the text at size 200");
  }

  @Test
  @Order(5)
  void previewDrawsTheRimAndGradientAroundTheMeasuredText() throws Exception {
    click(250, 465);
    assertTrue(sketch.min_x < 900 && 900 < sketch.min_x + sketch.width_x);
    assertTrue(sketch.min_y < 150 && 150 < sketch.min_y + sketch.height_y);
    assertTrue(sketch.width_x < 600 && sketch.height_y < 200);
    assertTrue(band(c -> c == sketch.back_color) > 100, "no rim in back_color");
    assertTrue(band(c -> (c >> 16 & 0xff) < 100 && (c >> 8 & 0xff) > 200 && (c & 0xff) > 200) > 100,
        "no gradient pixels near mid_color2");
  }

  @Test
  @Order(6)
  void saveWritesTheOutlinedTextAsATransparentPng() throws Exception {
    PImage png = save();
    assertEquals(1800, png.width);
    assertEquals(300, png.height);
    assertEquals(0, png.get(0, 0) >>> 24);
    int k = 0, j = 0;
    // Scans color_save column by column: when j wraps from 299 to 0, k moves to the next column.
    // The loop needs at least one true cell to stop.
    while (!sketch.color_save[k][j]) {
      j = (j + 1) % 300;
      k += j == 0 ? 1 : 0;
    }
    // The first marked cell, read as x = k and y = j, must be fully opaque in the PNG.
    assertEquals(255, png.get(k, j) >>> 24);
  }

  @Test
  @Order(7)
  void toggle3SwitchesTheThirdColourOfSwatchAndGradient() throws Exception {
    // The toggle starts on here, so this click turns it off and the next click turns it back on.
    click(480, 360);
    assertFalse(sketch.color3_flag);
    assertEquals(sketch.color(150), sketch.get(510, 180));
    assertEquals(0, count(save(), sketch_221125e_fuchiappTest::magenta), "mid_color3 in the two-colour gradient");

    click(480, 360);
    assertTrue(sketch.color3_flag);
    assertEquals(sketch.mid_color3, sketch.get(510, 180));
    assertTrue(count(save(), sketch_221125e_fuchiappTest::magenta) > 100, "no mid_color3 in the gradient");
  }
}
