/*
 * Renders outlined text with a gradient border. The user types into a Swing text field, takes
 * colours from a ControlP5 colour wheel into five swatches, and sets the text size and border
 * sizes with sliders. draw() keeps drawing the text in the 1800×300 strip below y=500. Preview()
 * redraws that text in white, samples the strip's pixels into two boolean masks, and finds a
 * bounding box. It then stamps border circles and gradient circles on each masked point, and the
 * next draw() puts the text back on top. Save() reuses those masks and that box to rebuild the
 * image at full resolution on a transparent layer and write a PNG, so it depends on an earlier
 * Preview.
 */
import controlP5.ColorWheel;
import controlP5.ControlEvent;
import controlP5.ControlP5;

import java.awt.Canvas;

import javax.swing.JLayeredPane;
import javax.swing.JTextField;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;

public class sketch_221125e_fuchiapp extends PApplet {

/**
 * ControlP5 links each slider to the int field of the same name and calls the public method of the
 * same name when a button or toggle fires, so controller names must match the fields and methods
 * here.
 */
ControlP5 cp5;
JLayeredPane pane;//テキストボックス用レイヤー
JTextField jt1;//テキストボックスの単語

PGraphics gr;

PFont font;
PFont font_w6;

/**
 * Each cell stands for a 3×3 pixel block of the strip, which keeps the per-cell ellipse loops at
 * 60,000 iterations instead of 540,000.
 */
boolean [][] color_r;//プレビュー表示用の配列
boolean [][] color_save;//透明png保存用の配列

String input_text = "";//入力した文字
String input_pretext = "";//前に入力した文字（変わっていたらプレビュー表示を更新するためのキーの仕組みを作る）

int mid_color1, mid_color2, mid_color3;//グラデーションの中間色
int front_color;//前面の色
int back_color;//縁取りの色

boolean color3_flag = true;//中間色3のオンオフ

int front_value, mid_value, side_value, back_value;//それぞれの値

float min_x = 0;//どの領域を埋めるか探すときの大雑把な範囲
float min_y = 0;//どの領域を埋めるか探すときの大雑把な範囲
float max_x = 0;//どの領域を埋めるか探すときの大雑把な範囲
float max_y = 0;//どの領域を埋めるか探すときの大雑把な範囲

float width_x = 0;//横幅
float height_y  = 0;//縦幅
float wh = 0;//縦横比

public void settings() {
  // Rows 500–799 form the 1800×300 preview strip, which matches color_save's size.
  size(1800, 800);

  //プレビュー表示用の配列は歪む箇所があること、png保存用縦横比がおかしくならないよう作成することの2点から1800*300が使える面積を3分割したものとして600*100を作成する
  color_r = new boolean [600][100];

  //透過png保存用配列
  color_save = new boolean [1800][300];
}



public void setup() {
  background(150);
  font=createFont("arial", 20, true);

  font_w6 = createFont("HiraginoSans-W6", 30, true);



  // With the default renderer the native surface is an AWT Canvas, and its grandparent is cast to
  // a layered pane so the Swing text field can sit above the sketch.
  Canvas canvas = (Canvas)surface.getNative();
  pane = (JLayeredPane)canvas.getParent().getParent();

  textFont(font);
  textSize(20);
  textAlign(LEFT, TOP);
  text("【 縁取り文字生成アプリ 】", 10, 10);

  //Textfieldの設置
  jt1=new JTextField();
  jt1.setBounds(10, 40, 220, 40);
  pane.add(jt1);


  text("← ここにテキストを入力", 250, 50);

  //colorwheel==================================================================

  cp5 = new ControlP5(this);
  // The wheel is registered under the name "c", and the COLOR_* methods read it back by that name.
  cp5.addColorWheel("c", 800, 20, 400).setRGB(color(200, 200, 255));

  //色ボタン===============================================================================
  cp5.addButton("COLOR_F").setPosition(10, 100).setSize(100, 30).updateSize().setFont(font);
  cp5.addButton("COLOR_M1").setPosition(160, 100).setSize(100, 30).updateSize().setFont(font);
  cp5.addButton("COLOR_M2").setPosition(310, 100).setSize(100, 30).updateSize().setFont(font);
  cp5.addButton("COLOR_M3").setPosition(460, 100).setSize(100, 30).updateSize().setFont(font);
  cp5.addButton("COLOR_B").setPosition(610, 100).setSize(100, 30).updateSize().setFont(font);

  //スライダーの設置============================================================
  cp5.addSlider("front_value").setRange(100, 300).setValue(200).setPosition(10, 250).setSize(300, 30).setNumberOfTickMarks(21).setFont(font);
  cp5.addSlider("mid_value").setRange(0, 100).setValue(30).setPosition(10, 300).setSize(300, 30).setNumberOfTickMarks(101).setFont(font);
  cp5.addSlider("side_value").setRange(0, 100).setValue(10).setPosition(10, 350).setSize(300, 30).setNumberOfTickMarks(101).setFont(font);
  cp5.addSlider("back_value").setRange(0, 100).setValue(20).setPosition(10, 400).setSize(300, 30).setNumberOfTickMarks(101).setFont(font);

  //中間色3を使用するか否かのトグルボタン==========================================================
  cp5.addToggle("toggle_3").setPosition(470, 350).setValue(true).setSize(80, 20);


  //キー
  cp5.addButton("Preview").setPosition(200, 450).setSize(100, 30).updateSize().setFont(font);
  cp5.addButton("Save").setPosition(400, 450).setSize(100, 30).updateSize().setFont(font);



  //色指定
  mid_color1 = color(255, 255, 0);
  mid_color2 = color(0, 255, 255);
  mid_color3 = color(255, 0, 255);

  //前面と縁取りの色を真っ白にする
  front_color = color(255);
  back_color = color(255);

  stroke(255);
  strokeWeight(1);

  //色見本の初期値
  fill(255);
  rect(10, 130, 100, 100);
  rect(610, 130, 100, 100);
  fill(mid_color1);
  rect(160, 130, 100, 100);
  fill(mid_color2);
  rect(310, 130, 100, 100);
  fill(mid_color3);
  rect(460, 130, 100, 100);
}




public void draw() {


  //テキストが0だったら「てすとテスト」をセットして実験できるようにする
  if (jt1.getText().length() < 1) {
    input_text = "てすとテスト";
  } else {
    input_text = jt1.getText();
  }

  //入力文字に変更が起きたら再描画する形に
  if (!input_pretext.equals(input_text)) {
    fill(150);
    noStroke();
    rect(0, 500, 1800, 300);
    input_pretext = input_text;
  }


  textFont(font_w6);
  textSize(front_value);
  textAlign(CENTER, CENTER);
  fill(front_color);
  // (900,650) is the strip centre, which is (900,150) in strip coordinates, the same spot Save
  // uses.
  text(input_text, 900, 650);
}



//fill color
public void COLOR_F() {
  // Each COLOR_* button paints its swatch with the wheel's colour and stores that colour for later
  // Preview and Save passes.
  fill(cp5.get(ColorWheel.class, "c").getRGB());
  rect(10, 130, 100, 100);
  front_color = cp5.get(ColorWheel.class, "c").getRGB();
}
//fill color
public void COLOR_M1() {
  fill(cp5.get(ColorWheel.class, "c").getRGB());
  rect(160, 130, 100, 100);
  mid_color1 = cp5.get(ColorWheel.class, "c").getRGB();

  println(red(mid_color1), green(mid_color1), blue(mid_color1));
}
//fill color
public void COLOR_M2() {
  fill(cp5.get(ColorWheel.class, "c").getRGB());
  rect(310, 130, 100, 100);
  mid_color2 = cp5.get(ColorWheel.class, "c").getRGB();

  println(red(mid_color2), green(mid_color2), blue(mid_color2));
}
//fill color
public void COLOR_M3() {
  fill(cp5.get(ColorWheel.class, "c").getRGB());
  rect(460, 130, 100, 100);
  mid_color3 = cp5.get(ColorWheel.class, "c").getRGB();

  println(red(mid_color3), green(mid_color3), blue(mid_color3));
}
//fill color
public void COLOR_B() {
  fill(cp5.get(ColorWheel.class, "c").getRGB());
  rect(610, 130, 100, 100);
  back_color = cp5.get(ColorWheel.class, "c").getRGB();
}


//色3のオンオフ
public void toggle_3(boolean theFlag) {
  //trueだったら3連
  if (theFlag==true) {
    color3_flag = true;
    stroke(255);
    strokeWeight(1);
    fill(mid_color3);
    rect(460, 130, 100, 100);
  } else {
    // Turning the toggle off greys the swatch to the background colour, but mid_color3 keeps its
    // value for when it is turned back on.
    color3_flag = false;
    stroke(255);
    strokeWeight(1);
    fill(150);
    rect(460, 130, 100, 100);
  }
}

//リセット機能関数==================================
//プレビュー領域を塗りつぶし、判定用の白い文字を描き直す
public void reset() {
  // White text on grey 150 is what lets Preview's red >= 200 test separate glyph pixels from the
  // background.
  fill(150);
  noStroke();
  rect(0, 500, 1800, 300);

  textFont(font_w6);
  textSize(front_value);
  textAlign(CENTER, CENTER);
  fill(255);
  text(input_text, 900, 650);
}



public void controlEvent(ControlEvent theEvent) {
  if (theEvent.isController()) { 
    //スライダーに変更があったときだけ発動
    if (theEvent.getController().getName()=="front_value" ) {
      reset();
    }
    if (theEvent.getController().getName()=="mid_value" ) {
      reset();
    }
    if (theEvent.getController().getName()=="side_value" ) {
      reset();
    }
    if (theEvent.getController().getName()=="back_value" ) {
      reset();
    }
  }
}

// プレビュー機能関数
public void Preview() {

  // reset must run first so that the strip holds only white text when it is sampled.
  reset();



  //縦横比を特定するための4点指定
  //透明領域で一番近い点を探すので大きめの値から提示
  min_x = 900;
  min_y = 150;
  max_x = 900;
  max_y = 150;





  noStroke();

  //保存用の配列作成

  for (int k = 0; k < 1800; k++) {
    for (int j = 0; j < 300; j++) {
      int c = get(k, j+500);
      // For color_r, each cell is written once for every pixel in its block with j innermost, so
      // the last write, from the block's bottom-right pixel, decides the cell.
      if (red(c) >= 200) {
        color_save[k][j] = true;
        //プレビュー表示用の配列は3分の1
        color_r[k/3][j/3] = true;


        //左上基準で一番近い点を探す
        if (k < min_x) {
          min_x = k;
        }
        if (j < min_y) {
          min_y = j;
        }

        //一番遠い点を探す
        if (k > max_x) {
          max_x = k;
        }
        if (j > max_y) {
          max_y = j;
        }
      } else {
        color_save[k][j] = false;
        color_r[k/3][j/3] = false;
      }
    }
  }
  //縦横比を特定するための4点が判明したので縦横比を出す

  width_x = max_x - min_x;
  height_y = max_y - min_y;

  wh = width_x/height_y;

  println(min_x, min_y, width_x, height_y);

  //縁取り描画
  for (int k = 0; k < 600; k++) {
    for (int j = 0; j < 100; j++) {
      // Border circles are drawn before gradient circles, so each smaller gradient circle covers
      // the middle of its border circle and leaves a ring back_value/2 wide.
      if (color_r[k][j]) {
        fill(back_color);
        ellipse(k*3,j*3+500, mid_value+back_value, mid_value+back_value);

        ellipse(k*3+side_value, j*3+500+side_value, mid_value+back_value, mid_value+back_value);
      }
    }
  }


  //グラデ描画　ここでの色指定は本番のみで使う 
  for (float k = 0; k < 600; k++) {
    for (float j = 0; j < 100; j++) {
      if (color_r[(int)k][(int)j]) {


        if (color3_flag) {
          // The diagonal is scaled so that the top-right corner of the box gives 1 and the
          // bottom-right gives 2. With width 600 and height 140, the point (dx=300, dy=70) gives
          // (300+300)/600=1, exactly mid_color2. Values up to 1 blend colour 1 into colour 2, and
          // larger values have width_x subtracted and blend colour 2 into colour 3.
          if (((k*3 - min_x) + (j*3 - min_y)*width_x/height_y) / width_x <= 1) {
            //グラデーションの基準線=長方形の左上角から右下角まで
            float amt_number  =  ((k*3 - min_x) + (j*3 - min_y)*width_x/height_y) / width_x;

            int c= lerpColor(mid_color1, mid_color2, amt_number);
            fill(c);
          } else {

            float amt_number  =  ((k*3 - min_x) + (j*3 - min_y)*(width_x/height_y) - width_x)  / width_x; 

            int c= lerpColor(mid_color2, mid_color3, amt_number);
            fill(c);
          }
        } else {
          // In two-colour mode the ramp runs from 0 at the top-left to 1 at the bottom-right, with
          // no aspect scaling.
          int c= lerpColor(mid_color1, mid_color2, (k*3 - min_x + (j*3 - min_y)) / (width_x+height_y) );
          fill(c);
        }


        // The preview stamps only the two ends of the offset; Save fills in every step between
        // them.
        ellipse(k*3, j*3+500, mid_value, mid_value);
        ellipse(k*3+side_value, j*3+500+side_value, mid_value, mid_value);
      }
    }
  }
}





//保存ボタン　機能関数
public void Save() {




  //遅延グラフィック使用の準備
  gr=createGraphics(1800, 300);
  gr.beginDraw();

  //保存の場合はアルファ値も含めて作り直す
  gr.background(0, 0, 0, 0);
  gr.noStroke();

  //縁取り作成
  for (int k = 0; k < 1800; k++) {
    for (int j = 0; j < 300; j++) {
      if (color_save[k][j]) {

        gr.fill(back_color);
        gr.ellipse(k, j, mid_value+back_value, mid_value+back_value);

        //右下側に広げて縁取りに厚みをつける
        for (int l = 0; l <= side_value; l++) {
          gr.ellipse(k+l, j+l, mid_value+back_value, mid_value+back_value);
        }
      }
    }
  }


  //グラデ描画　ここでの色指定は本番のみで使う 
  for (float k = 0; k < 1800; k++) {
    for (float j = 0; j < 300; j++) {
      if (color_save[(int)k][(int)j]) {


        if (color3_flag) {
          if (((k - min_x) + (j - min_y)*width_x/height_y) / width_x <= 1) {
            //グラデーションの基準線=長方形の左上角から右下角まで
            float amt_number  =  ((k - min_x) + (j - min_y)*width_x/height_y) / width_x;

            int c= lerpColor(mid_color1, mid_color2, amt_number);
            gr.fill(c);
          } else {

            float amt_number  =  ((k - min_x) + (j - min_y)*(width_x/height_y) - width_x)  / width_x; 

            int c= lerpColor(mid_color2, mid_color3, amt_number);
            gr.fill(c);
          }
        } else {
          int c= lerpColor(mid_color1, mid_color2, (k - min_x + (j - min_y)) / (width_x+height_y) );
          gr.fill(c);
        }


        gr.ellipse(k, j, mid_value, mid_value);


        //右下側に広げて厚みをつける
        for (int l = 0; l <= side_value; l++) {
          if (color3_flag) {
            // The colour is recomputed at each shifted point so the extrusion follows the ramp
            // instead of repeating the base circle's colour.
            if (((k + l - min_x) + (j + l - min_y)*width_x/height_y) / width_x <= 1) {
              //グラデーションの基準線=長方形の左上角から右下角まで
              float amt_number  =  ((k + l - min_x) + (j + l - min_y)*width_x/height_y) / width_x;

              int c= lerpColor(mid_color1, mid_color2, amt_number);
              gr.fill(c);
            } else {

              float amt_number  =  ((k + l - min_x) + (j + l - min_y)*(width_x/height_y) - width_x)  / width_x; 

              int c= lerpColor(mid_color2, mid_color3, amt_number);
              gr.fill(c);
            }
          } else {
            int c= lerpColor(mid_color1, mid_color2, (k + l - min_x + (j + l - min_y)) / (width_x+height_y) );
            gr.fill(c);
          }
          gr.ellipse(k + l, j + l, mid_value, mid_value);
        }
      }
    }
  }



  gr.textFont(font_w6);
  gr.textSize(front_value);
  gr.textAlign(CENTER, CENTER);
  gr.fill(front_color);
  // The text is drawn last so it sits above every circle.
  gr.text(input_text, 900, 150);



  gr.endDraw();



  // The file name is the current year followed by month, day, hour, minute and second, each padded
  // to two digits, which gives a new name on each save.
  gr.save(str(year())+nf(month(), 2)+nf(day(), 2)+nf(hour(), 2)+nf(minute(), 2)+nf(second(), 2)+".png");
}

public static void main(String[] passedArgs) {
  // Launches the sketch by class name and appends any command-line arguments.
  String[] appletArgs = {"sketch_221125e_fuchiapp"};
  if (passedArgs != null) {
    PApplet.main(concat(appletArgs, passedArgs));
  } else {
    PApplet.main(appletArgs);
  }
}
}
