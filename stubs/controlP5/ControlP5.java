// Stand-in for the controlP5 GUI library, which no registry here serves: written from the sketch's
// own calls. It draws its controllers after the sketch's draw(), hands each mouse event to the
// controller under the pointer, and hands every value change on to the sketch: to its field and
// its method named like the controller, then to its controlEvent(ControlEvent).
package controlP5;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import processing.core.PApplet;
import processing.event.MouseEvent;

public class ControlP5 {
  private final PApplet app;
  private final List<Controller<?>> controllers = new ArrayList<>();
  private Controller<?> active;

  public ControlP5(PApplet app) {
    this.app = app;
    app.registerMethod("draw", this);
    app.registerMethod("mouseEvent", this);
  }

  public Button addButton(String name) {
    return add(new Button(this, name));
  }

  public Slider addSlider(String name) {
    return add(new Slider(this, name));
  }

  public Toggle addToggle(String name) {
    return add(new Toggle(this, name));
  }

  public ColorWheel addColorWheel(String name, int x, int y, int width) {
    return add(new ColorWheel(this, name, width)).setPosition(x, y);
  }

  private <C extends Controller<?>> C add(C controller) {
    controllers.add(controller);
    return controller;
  }

  /** The controller added under this name, if it is of the type asked for. */
  public <C> C get(Class<C> type, String name) {
    for (Controller<?> c : controllers) {
      if (c.getName().equals(name) && type.isInstance(c)) {
        return type.cast(c);
      }
    }
    return null;
  }

  /** Registered: runs after the sketch's draw(), leaving the sketch's style as it was. */
  public void draw() {
    app.pushStyle();
    for (Controller<?> c : controllers) {
      c.draw(app);
    }
    app.popStyle();
  }

  /** Registered: a press picks the controller under the pointer, which gets the drag and release. */
  public void mouseEvent(MouseEvent e) {
    float mx = e.getX(), my = e.getY();
    switch (e.getAction()) {
      case MouseEvent.PRESS:
        active = null;
        for (Controller<?> c : controllers) {
          if (c.inside(mx, my)) {
            active = c;
          }
        }
        if (active != null) {
          active.press(mx, my);
        }
        break;
      case MouseEvent.DRAG:
        if (active != null) {
          active.drag(mx, my);
        }
        break;
      case MouseEvent.RELEASE:
        if (active != null) {
          active.release(mx, my);
        }
        active = null;
        break;
      default:
        break;
    }
  }

  void broadcast(Controller<?> c, float value) {
    Class<?> sketch = app.getClass();
    try {
      for (Field f : sketch.getDeclaredFields()) {
        if (f.getName().equals(c.getName()) && f.getType() == int.class) {
          f.setAccessible(true);
          f.setInt(app, Math.round(value));
        } else if (f.getName().equals(c.getName()) && f.getType() == float.class) {
          f.setAccessible(true);
          f.setFloat(app, value);
        }
      }
      for (Method m : sketch.getDeclaredMethods()) {
        if (m.getName().equals(c.getName()) && m.getParameterCount() == 0) {
          m.invoke(app);
        } else if (m.getName().equals(c.getName()) && m.getParameterCount() == 1
            && m.getParameterTypes()[0] == boolean.class) {
          m.invoke(app, value != 0);
        }
      }
      for (Method m : sketch.getMethods()) {
        if (m.getName().equals("controlEvent") && m.getParameterCount() == 1
            && m.getParameterTypes()[0] == ControlEvent.class) {
          m.invoke(app, new ControlEvent(c));
        }
      }
    } catch (IllegalAccessException e) {
      // Unlike controlP5, which reports an exception from the sketch's method and goes on, this
      // stub rethrows it.
      throw new IllegalStateException(e);
    } catch (InvocationTargetException e) {
      throw new RuntimeException(e.getCause());
    }
  }
}
