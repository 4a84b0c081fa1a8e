// Stand-in for the controlP5 GUI library: the event handed to the sketch's controlEvent().
package controlP5;

public class ControlEvent {
  private final Controller<?> controller;

  ControlEvent(Controller<?> controller) {
    this.controller = controller;
  }

  public boolean isController() {
    return controller != null;
  }

  public Controller<?> getController() {
    return controller;
  }
}
