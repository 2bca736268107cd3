/*
 * Runs one round of a dodge game: each frame, render scrolls the background, moves the ball's jump
 * and the bar pair, and tests the ball's outline against the left bar. A touch starts a jump. A
 * hit freezes all speeds, updates the stored high score and makes growball enlarge the ball until
 * gameover is set, after which a touch swaps in a fresh PlayState. Each bar pair that reaches the
 * bottom adds a point and picks new random speeds. The static MyGdxGame.adstate counter is
 * advanced here and polled by AndroidLauncher to load and show an interstitial.
 */
package com.raldelix.iceageball.States;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldelix.iceageball.MyGdxGame;

import java.util.Random;

public class PlayState extends State {

    /**
     * Read from preferences only when a hit happens, so it stays 0 until checkhit runs.
     */
    int highscore = 0;

    /**
     * Flipped by growball so the ball grows on every second call.
     */
    boolean growthisframe = false ;
    boolean labeat = true ;
    /**
     * movebars moves the bars only while this is true; render sets it each playing frame and
     * movebars clears it at the bar reset.
     */
    boolean matoshi = false;
    /**
     * Static, so it outlives the swap to a new PlayState; handleInput zeroes it before that swap.
     */
    public static int score = 0 ;
    int ballphase = 0 ;
    /**
     * After each bar reset this becomes the new bar speed plus 5, and a hit sets it to 0.
     */
    int ballspeed = 10;
    int growstep = 1;

    boolean ballgrowing = false;
    boolean gameover = false;
    boolean ballmove = false;
    int x ;
    OrthographicCamera cam;

    /**
     * Geometry in the 480x800 camera space, with y growing upward. The left bar spans x 0 to
     * leftwidth, and the right bar spans rightleft to rightleft+rightwidth, both at height bartop.
     */
    int ballt = 200;
    int bartop = 620;
    int leftwidth = 240;
    int rightleft = 240;
    int rightwidth = 250;
    int barheight = 40;
    int barspeed = 5;
    int ballwidth = 40;
    int ballleft = 220;
    int ballheight = 40;

    private Texture ball = new Texture("snowball.png");
    private Texture leftbar = new Texture("pimpsnow.png");
    private Texture rightbar = new Texture("pimpsnow.png");
    private Texture background = new Texture("back.png");
    private Texture background1 = new Texture("back1.png");
    private Texture retry = new Texture("retry.png");

    private String scorestr = "0";
    BitmapFont scorebitmap = new BitmapFont();

    private String highscorestr;
    BitmapFont highscorebitmap;
    String finalscorestr;
    BitmapFont finalscoresbitmap;


    public PlayState(GameStateManager gsm) {
        super(gsm);

        scorebitmap.setColor(Color.GOLD);

        // high score text
        highscorestr = "0";
        highscorebitmap = new BitmapFont();
        highscorebitmap.setColor(Color.CYAN);
        // final score text
        finalscorestr = "0";
        finalscoresbitmap = new BitmapFont();
        finalscoresbitmap.setColor(Color.GOLD);
    }


    public void load() {
        // Preferences.getInteger returns 0 when the key is absent, so a first run reads a high
        // score of 0.
        Preferences defaultPrefs = Gdx.app.getPreferences("Hajii");
        highscore = defaultPrefs.getInteger("hajcol");

    }


    public void save () {

        Preferences defaultPrefs  = Gdx.app.getPreferences("Hajii");

        // flush writes the value to storage; without it, the put may not persist.
        defaultPrefs.putInteger("hajcol", highscore);
        defaultPrefs.flush();
    }


    @Override
    protected void handleInput() {
        // A touch starts a jump only while the ball is at rest, so taps in mid-air are ignored
        // until moveball clears ballmove.
        if(Gdx.input.justTouched() && gameover == false && ballmove == false) {
            ballphase = 1;
            ballmove = true;
        }

        // Retry frees this state's textures and fonts before replacing it. adstate rises by one
        // per retry and stops at 3, where growball can raise it to 4 to show the ad.
        if(Gdx.input.justTouched() && gameover == true) {
            score = 0 ;
            dispose();
            gsm.set(new PlayState(gsm));

            if(MyGdxGame.adstate < 3) {
                MyGdxGame.adstate++;
            }
        }


    }


    void addpoint () {
        score++;
        scorestr = ""+score;
    }

    @Override
    public void update(float dt) {
        handleInput();
    }




    @Override
    public void render(SpriteBatch sb) {


        sb.begin();

        if(ballgrowing == true) {
            growball();
        }
        crash();

        // A fresh camera each frame maps the fixed 480x800 virtual screen onto the batch.
        cam = new OrthographicCamera();
        cam.setToOrtho(false,480,800);
        sb.setProjectionMatrix(cam.combined);



        // Two backgrounds scroll down 1 px per frame using offsets shared through MenuState; one
        // that reaches -799 jumps to 800, so it comes back in from the top.
        sb.draw(background, 0, MenuState.backtop, 480, 800);
        sb.draw(background1, 0, MenuState.back1top, 480, 800);
        MenuState.backtop--;
        MenuState.back1top--;


        if(MenuState.backtop == -799) {
            MenuState.backtop = 800;
        }

        if(MenuState.back1top == -799) {
            MenuState.back1top = 800;
        }


        if(gameover == false) {

            sb.draw(leftbar, 0, bartop,leftwidth,barheight);
            sb.draw(rightbar, rightleft,bartop,rightwidth,barheight);
            sb.draw(ball , ballleft , ballt, ballwidth,ballheight);

            scorebitmap.draw(sb, scorestr, 220, 750);
            // The scale is set after the draw call, so it applies from the next frame on.
            scorebitmap.getData().setScale(5);

            moveball();
            movebars();

            matoshi =true;

            if(labeat == false) {
                labeat = true;
                matoshi = true;
            }

        }

        if(gameover == true) {

            // Game-over screen: the retry image, with the final score on the left and the high
            // score on the right.
            sb.draw(retry, 120, 200, 240,150);

            highscorebitmap.draw(sb, highscorestr, 270, 650);
            highscorebitmap.getData().setScale(3);

            finalscoresbitmap.draw(sb, finalscorestr, 50, 650);
            finalscoresbitmap.getData().setScale(3);
        }


        sb.end();

    }


    public void moveball() {

        // ballphase is 0 at rest, 1 while rising and 2 while falling. At speed 10 from 200 the ball
        // peaks at 430 and comes back to 150. Other speeds can stop it below 150.
        if(ballphase == 1) {

            // Each rising frame frees the current ball texture before loading the moving one, so
            // only one ball texture is held.
            ball.dispose();
            ball = new Texture("movingball.png");

            if(ballt <= 425) {
                ballt = ballt + ballspeed;
            }

            if(ballt > 425 ) {
                ballphase = 2;
            }

        }

        if(ballphase == 2) {
            if(ballt >= 150) {
                ballt = ballt - ballspeed;
            }

            // Landing restores the rest texture and clears ballmove, which lets handleInput start
            // the next jump.
            if(ballt <= 150) {
                ballphase = 0;
                ball.dispose();
                ball = new Texture("snowball.png");
                ballmove = false;
            }

        }
    }

    /**
     * Lowers the bars by barspeed each call. While bartop is 400 or more, the gap widens by
     * barspeed on each side: at speed 5, the 44 frames from 615 to 400 leave leftwidth at 20 and
     * rightleft at 460. Below 400, the bars close back.
     */
    void movebars () {
        if(matoshi == true) {
            bartop = bartop - barspeed;

            if(bartop >= 400) {
                rightwidth = rightwidth - barspeed;
                rightleft = rightleft + barspeed;
                leftwidth = leftwidth - barspeed;
            }

            if(bartop < 400 ) {

                if(rightleft >= 240) {
                    rightleft = rightleft - barspeed;
                }
                if(leftwidth <= 240) {
                    leftwidth = leftwidth + barspeed;
                }
                if(rightwidth <= 250) {
                    rightwidth = rightwidth + barspeed;
                }
            }

            // These 5 px bands swap the bar image and change the speed, and a band can match on
            // several frames. At speed 5, bartop 100, 98 and 96 all set 2; then 94, 90 and 84 each
            // add 2, reaching 8 before 76 resets.
            if(bartop <= 100 && bartop > 95) {
                leftbar.dispose();
                rightbar.dispose();
                leftbar = new Texture("fivept.png");
                rightbar = new Texture("fivept.png");
                barspeed = 2;
            }

            if(bartop <= 95 && bartop > 90) {
                leftbar.dispose();
                rightbar.dispose();
                leftbar = new Texture("tenpt.png");
                rightbar = new Texture("tenpt.png");
                barspeed = barspeed + 2 ;
            }

            if(bartop <= 90 && bartop > 85) {
                leftbar.dispose();
                rightbar.dispose();
                leftbar = new Texture("twentyfivept.png");
                rightbar = new Texture("twentyfivept.png");
                barspeed = barspeed + 2 ;
            }

            if(bartop <= 85 && bartop > 80) {
                leftbar.dispose();
                rightbar.dispose();
                leftbar = new Texture("thirtyfivept.png");
                rightbar = new Texture("thirtyfivept.png");
                barspeed = barspeed + 2 ;
            }

            if(bartop <= 80) {
                leftbar.dispose();
                rightbar.dispose();
                leftbar = new Texture("pimpsnow.png");
                rightbar = new Texture("pimpsnow.png");
                matoshi = false;
                bartop = 620;
                rightleft = 240;
                leftwidth = 240;
                rightwidth = 250;
                barheight = 40;

                addpoint();

                Random rand = new Random();

                // nextInt(15) yields 0 to 14, so the next bar speed is 5 to 19 and the ball speed
                // is 10 to 24.
                x = rand.nextInt(15) + 5;

                barspeed = x;
                ballspeed = x + 5 ;
            }
        }
    }


    /**
     * Samples nine points along the ball's left side, each as an x with an upper y and a lower z.
     * Offsets use integer division: at size 40, ballwidth/32 and ballheight/32 are 1, so from
     * ballt 200 the first sample is x 220 spanning 210 to 230. From size 64 on, they become 2.
     */
    void crash() {

        int topt;

        topt = ballt + ballheight/32 * 0;
        checkhit(ballleft + ballwidth/32 * 0, ballt + ballheight - ballheight/32 * 10, topt + ballheight/32 *10);
        checkhit(ballleft + ballwidth/32 * 1, ballt + ballheight - ballheight/32 * 8, topt + ballheight/32 * 8);
        checkhit(ballleft + ballwidth/32 * 2, ballt + ballheight - ballheight/32 * 6, topt + ballheight/32 * 6);
        checkhit(ballleft + ballwidth/32 * 3, ballt + ballheight - ballheight/32 * 5, topt + ballheight/32 * 5);
        checkhit(ballleft + ballwidth/32 * 4, ballt + ballheight - ballheight/32 * 4, topt + ballheight/32 * 4);
        checkhit(ballleft + ballwidth/32 * 5, ballt + ballheight - ballheight/32 * 3, topt + ballheight/32 * 3);
        checkhit(ballleft + ballwidth/32 * 6, ballt + ballheight - ballheight/32 * 2, topt + ballheight/32 * 2);
        checkhit(ballleft + ballwidth/32 * 8, ballt + ballheight - ballheight/32 * 1, topt + ballheight/32 * 1);
        checkhit(ballleft + ballwidth/32 *10, ballt + ballheight + ballheight/32 * 0, topt + ballheight/32 * 0);

    }


    /**
     * Grows only on every other call. The 29 steps add 58 px in total, and each step shifts the
     * ball 1 px so it stays centred. Step 20 triggers the ad when adstate is 3, and step 30 ends
     * the round.
     */
    void growball() {

        if(growstep < 30) {

            if(growthisframe == true) {
                ballleft--;
                ballt--;
                ballheight = ballheight + 2;
                ballwidth = ballwidth + 2;
                growstep++;
                growthisframe = false;
                if(growstep == 20 && MyGdxGame.adstate == 3) {
                    MyGdxGame.adstate = 4;
                }
            } else if (growthisframe == false) {
                growthisframe = true;
            }

        } else if(growstep == 30) {
            growstep = 1;
            gameover = true;
            ballgrowing = false;
        }

    }


    /**
     * A sample hits when its x lies left of the left bar's right edge and the bar's span from
     * bartop to bartop+barheight overlaps z to y. Only the left bar is tested.
     */
    void checkhit (int x , int y , int z) {
        if(leftwidth > x && bartop < y && bartop + barheight > z) {

            // With both speeds at 0, the ball and bars stay frozen while growball runs.
            ballgrowing = true;

            ballspeed = 0;
            barspeed = 0;

            load();

            if(score > highscore) {
                highscore = score ;
                highscorestr = "Hi-Score\n     "+highscore;
                finalscorestr = "Score:\n   "+score;
                save();
            }
            // After a new record, the first branch leaves highscore equal to score, so this branch
            // also runs and writes the same text.
            if(highscore >= score) {
                highscorestr = "Hi-Score\n     "+highscore;
                finalscorestr = "Score:\n   "+score;
            }
        }
    }





    /**
     * handleInput calls this before replacing the state, so every texture and font held here is
     * freed first.
     */
    @Override
    public void dispose() {
        background.dispose();
        background1.dispose();
        ball.dispose();
        rightbar.dispose();
        leftbar.dispose();
        scorebitmap.dispose();
        retry.dispose();
        highscorebitmap.dispose();
        finalscoresbitmap.dispose();
    }
}
