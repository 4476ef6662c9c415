/*
 * An AndEngine game activity that sets up a 480x800 portrait camera, loads every texture atlas and
 * builds the game's helper objects in onLoadResources. It then creates five scenes through
 * SceneManager in onLoadScene and returns the Main scene as the first one shown. The engine calls
 * onLoadEngine, onLoadResources, onLoadScene and onLoadComplete in that order, so each step can
 * rely on objects built by the earlier ones. Credit is read from a private file before any scene
 * displays it, and written back only when the back button is pressed. Bet and credit values live
 * in public fields that payCredit and takePrize update.
 */
package ru.galrifen.games.fairy;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

public class FairyActivity extends LayoutGameActivity implements Scene.IOnSceneTouchListener {
	/**
	 * Camera size in scene units; the same pair also fixes the aspect ratio used to scale the view
	 * to the real screen.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	
    private BitmapTextureAtlas mBitmapMainTextureAtlas;
    private BitmapTextureAtlas mBitmapButtonsTextureAtlas;
    private BitmapTextureAtlas mTileTextureAtlas;
    private BitmapTextureAtlas mCardsGameBackAtlas;
    private BitmapTextureAtlas mBonus1BackAtlas;
    private BitmapTextureAtlas mBonus2BackAtlas;
    private BitmapTextureAtlas mLineTextureAtlas;
    private BitmapTextureAtlas HeaderFooterButtonpanelAtlas;
    private TextureRegion mHeaderTR;
    private TextureRegion mFooterTR;
    private TextureRegion mButtonpanelTR;
    private TextureRegion mMainTR;
    private TextureRegion mBackgroundGame1TR;
    private TextureRegion mBackgroundBonus1TR;
    private TextureRegion mBackgroundBonus2TR;
    private BitmapTextureAtlas mFontTexture;
    private BitmapTextureAtlas mFontSmallTexture;
    private BitmapTextureAtlas mTextTextureAtlas;
    private BitmapTextureAtlas mFooterAtlas;
    /**
     * Name of the app-private file holding the credit as plain decimal text, read by readScore and
     * written by saveScore.
     */
    public static final String SCORE_FILE = "score";
    
    private Camera mCamera;
    protected static Reels mReels;
    protected Lines mLines;
    protected Deck mDeck;
    protected Check mCheck;
    protected Help mHelp;
    protected TimerHandler mainSceneTimer;
    protected Buttons mButtons;
    /**
     * A second, separate button set for the Cards scene, built from the same atlas and image files
     * as mButtons.
     */
    protected Buttons mCardsButtons;
    private SManager mSManager;
    private HeaderText mText;
    private CardsText mCardText;
    private Footer mFooter;
    /**
     * The Cards scene's footer, built on the same mFooterAtlas as mFooter.
     */
    private Footer mCardFooter;
    private ScreenAdvertisement mAdvertisement;
    
    /**
     * Starting value only: onLoadResources replaces it with the stored credit, or with
     * INITIAL_CREDIT when nothing can be read.
     */
    public int mCredit = 2000;
    public int mTotalBet = 0;
    public int mValue = 0;
    public int mBetPerLine = 0;
    public int mLinePlay = 0;
    /**
     * Pending prize that is not yet part of the credit; takePrize moves it over.
     */
    public int mWin = 0;
    public static final int INITIAL_CREDIT = 2000;
    
    public Check getCheck() {
    	return mCheck;
    }
    public Help getHelp() {
    	return mHelp;
    }
    public SManager getSManager() {
    	return mSManager;
    }
    public Deck getDeck() {
    	return mDeck;
    }
    public Footer getFooter() {
    	return mFooter;
    }
    public Footer getCardFooter() {
    	return mCardFooter;
    }
    public Lines getLines() {
    	return mLines;
    }
    /**
     * Adds the pending win to the credit and zeroes it, so a second call adds nothing.
     */
    public void takePrize() {
    	mCredit += mWin;
    	mWin = 0;
    }   
    /**
     * Subtracts the whole bet from the credit. If fewer than 5 credits remain, the credit is reset
     * so play can go on: with credit 7 and bet 3 the result is 4, which becomes 2000. With credit
     * 10 and bet 5 the result is 5, which stays.
     */
    public void payCredit() {
    	mCredit -= mTotalBet;
    	// при нехватке кредита начисляем начальный кредит
    	if (mCredit < 5) {
    		mCredit = INITIAL_CREDIT;
    	}
    }

    /**
     * Builds a camera over (0,0)-(480,800). RatioResolutionPolicy keeps the 480:800 proportion on
     * any screen. The first EngineOptions argument requests fullscreen, and sound support is
     * switched on for the engine.
     */
    @Override
    public Engine onLoadEngine() {
    	// Устанавливаем разрешение. И в целом работу с камерой
        this.mCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.PORTRAIT, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), mCamera).setNeedsSound(true));
    }
    
	/**
	 * Reads the score file byte by byte, appends each byte as a char and parses the text as an
	 * int, so "1500" gives 1500. Any exception, such as a missing file on first launch or text
	 * that is not a number, is logged and leaves the default INITIAL_CREDIT.
	 */
	private int readScore() {
		int _score = INITIAL_CREDIT;
		try {
			FileInputStream fis = openFileInput(SCORE_FILE);
			StringBuffer sb = new StringBuffer("");
			int ch;
			while ((ch = fis.read()) != -1) {
				sb.append((char) ch);
			}
			fis.close();
			Log.d("ACTIVITY", "read SCORE_FILE["+SCORE_FILE+"]: "+sb.toString());
			_score = Integer.parseInt(sb.toString());
		} catch (Exception e) {
			Log.w("ACTIVITY", "Can't read SCORE_FILE["+SCORE_FILE+"]: "+e.getMessage()); 
		}
		return _score;
	}
	/**
	 * Writes the score as decimal text. MODE_PRIVATE replaces any earlier contents, so the file
	 * always holds a single number. Failures are only logged, and the credit is then lost on exit.
	 */
	private void saveScore(int _score) {
		try {
			FileOutputStream fos = openFileOutput(SCORE_FILE, MODE_PRIVATE);
			String score = ""+_score;
			fos.write(score.getBytes());
			fos.close();
			Log.d("ACTIVITY", "save SCORE_FILE["+SCORE_FILE+"]: "+_score);
		} catch (Exception e) {
			Log.w("ACTIVITY", "Can't save SCORE_FILE["+SCORE_FILE+"]: "+e.getMessage()); 
		}
	}

    /**
     * Textures must exist before the objects that use them. Atlases are created and regions placed
     * first, then Help, Buttons, Reels, Lines and HeaderText are built on those atlases. Only
     * after that are the atlases handed to the texture manager, and mText.initTextObjects runs
     * after that load.
     */
    @Override
    public void onLoadResources() {
    	// Credit is restored first so that initMainScene, which runs later, writes the stored
    	// value to the header.
    	mCredit = readScore();
    	/*** Задаем путь к ресурсам **/
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
        // Создаем текстуру которая уже поддерживает прозрачность
        mBitmapMainTextureAtlas = new BitmapTextureAtlas(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mTileTextureAtlas = new BitmapTextureAtlas(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mLineTextureAtlas = new BitmapTextureAtlas(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        mTextTextureAtlas = new BitmapTextureAtlas(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);        
        mFooterAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        HeaderFooterButtonpanelAtlas = new BitmapTextureAtlas(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        
        // Header, footer and button panel are stacked vertically in one 512x1024 atlas at y
        // offsets 0, 199 and 398. Each offset must leave room for the image above it, or the
        // regions would overlap.
        mHeaderTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(HeaderFooterButtonpanelAtlas, this, "header.png", 0, 0);
        mFooterTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(HeaderFooterButtonpanelAtlas, this, "footer.png", 0, 199);
        mButtonpanelTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(HeaderFooterButtonpanelAtlas, this, "buttons/buttons.png", 0, 398);
        mMainTR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mBitmapMainTextureAtlas, this, "back.png", 0, 0);
        // Создаем окно помощи
        mHelp = new Help(this);
        /* Создаем окно для Кнопок НАЧАТЬ, УДВОИТЬ... для 1 сцены */
        this.mBitmapButtonsTextureAtlas = new BitmapTextureAtlas(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Index 0..3 gives each button its slot in the shared button atlas: Start, Double, Bet,
        // Lines.
        int button_index = 0;
        mButtons = new Buttons();
        this.mButtons.addButton(button_index, Buttons.BTNType.Start, mBitmapButtonsTextureAtlas, this,
                new String[]{"buttons/start.png","buttons/start_p.png","buttons/start_d.png"});
        button_index ++;
        this.mButtons.addButton(button_index, Buttons.BTNType.Double, mBitmapButtonsTextureAtlas, this,
                new String[]{"buttons/double.png","buttons/double_p.png","buttons/double_d.png"});
        button_index ++;
        this.mButtons.addButton(button_index, Buttons.BTNType.Bet, mBitmapButtonsTextureAtlas, this,
                new String[]{"buttons/bet.png","buttons/bet_p.png","buttons/bet_d.png"});
        button_index ++;
        this.mButtons.addButton(button_index, Buttons.BTNType.Lines, mBitmapButtonsTextureAtlas, this,
                new String[]{"buttons/lines.png","buttons/lines_p.png","buttons/lines_d.png"});
        
        // создаем барабаны
        mReels = new Reels(this, this.mTileTextureAtlas);
        // создаем линии
        mLines = new Lines(this, this.mLineTextureAtlas);
        // создаем текстовые объекты
        mText = new HeaderText(this, this.mTextTextureAtlas);
        /* Загружаем текстуры */
        this.mEngine.getTextureManager().loadTextures(this.mBitmapMainTextureAtlas, this.mBitmapButtonsTextureAtlas,
        		this.mTileTextureAtlas, this.mLineTextureAtlas, this.mTextTextureAtlas, this.HeaderFooterButtonpanelAtlas);
        /* инициализируем текстовые объекты */
        mText.initTextObjects();
        /* создаем объекты для ноги */
        mFooter = new Footer(this, this.mFooterAtlas);
        /* загружаем текстуры */
        this.mEngine.getTextureManager().loadTextures(this.mFooterAtlas);
        
        /*** ВТОРАЯ СЦЕНА: РАСКЛАД КАРТ ***/
        // Текстуры для заднего фона
        this.mCardsGameBackAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // 0 - задний фон
        this.mBackgroundGame1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCardsGameBackAtlas, this, "data/double/back.png", 0, 0);
        /* Создаем окно для Кнопок НАЧАТЬ, УДВОИТЬ... для 2 сцены */
        button_index = 0;
        // Index restarts at 0 so the card buttons reuse the same slot layout as the first set.
        mCardsButtons = new Buttons();
        this.mCardsButtons.addButton(button_index, Buttons.BTNType.Start, mBitmapButtonsTextureAtlas, this,
                new String[]{"buttons/start.png","buttons/start_p.png","buttons/start_d.png"});
        button_index ++;
        this.mCardsButtons.addButton(button_index, Buttons.BTNType.Double, mBitmapButtonsTextureAtlas, this,
                new String[]{"buttons/double.png","buttons/double_p.png","buttons/double_d.png"});
        button_index ++;
        this.mCardsButtons.addButton(button_index, Buttons.BTNType.Bet, mBitmapButtonsTextureAtlas, this,
                new String[]{"buttons/bet.png","buttons/bet_p.png","buttons/bet_d.png"});
        button_index ++;
        this.mCardsButtons.addButton(button_index, Buttons.BTNType.Lines, mBitmapButtonsTextureAtlas, this,
                new String[]{"buttons/lines.png","buttons/lines_p.png","buttons/lines_d.png"});
        
        // создаем колоду
        mDeck = new Deck(this);
        // создаем текст для 2 сцены
        mCardText = new CardsText(this);
        mCardText.initTextObjects();
        // Only the card background atlas is loaded here; the button and footer atlases used by
        // this scene were passed to the texture manager earlier.
        this.mEngine.getTextureManager().loadTextures(this.mCardsGameBackAtlas);
        // создаем ногу
        mCardFooter = new Footer(this, this.mFooterAtlas);
        
        /*** ПЕРВЫЙ БОНУС **/
        // Текстуры для заднего фона
        this.mBonus1BackAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Each bonus background sits alone at (0,0) in its own 512x512 atlas, which is loaded
        // straight away.
        this.mBackgroundBonus1TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBonus1BackAtlas, this, "data/bonus1/back.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(this.mBonus1BackAtlas);
        
        /*** ВТОРОЙ БОНУС **/
        // Текстуры для заднего фона
        this.mBonus2BackAtlas = new BitmapTextureAtlas(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.mBackgroundBonus2TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBonus2BackAtlas, this, "data/bonus2/back.png", 0, 0);
        this.mEngine.getTextureManager().loadTextures(this.mBonus2BackAtlas);
        
        // Check and SManager are created last, after every other helper they may reach through the
        // activity's getters exists.
        mCheck = new Check(this);
        mSManager = new SManager(this);       
    }

    /**  ПРОЦЕСС ЗАГРУЗКИ СЦЕН **/
    @Override
    public Scene onLoadScene() {
    	/* 
    	 * ПЕРВАЯ СЦЕНА... инициализация
    	 */ 
    	// Создаем сцену
    	SceneManager.getInstance(this).createScene(GameType.Main);
    	// Only the first call passes the activity to getInstance; later calls use the no-argument
    	// form. The Main type is made current before any scene exists beyond it.
    	SceneManager.getInstance().setCurrentType(GameType.Main);
    	initMainScene();
    	
    	/*
    	 * ВТОРАЯ СЦЕНА... инициализация
    	 */
    	// Создаем сцену
    	SceneManager.getInstance().createScene(GameType.Cards);
    	// Each scene is created before its init method runs, because every init fetches its scene
    	// by type from SceneManager.
    	initCardsScene();
    	
    	/*
    	 * ТРЕТЬЯ СЦЕНА... инициализация
    	 */ 
    	SceneManager.getInstance().createScene(GameType.Frog);
    	initBonus1Scene();
    	
    	/*
    	 * ЧЕТВЕРТАЯ СЦЕНА... инициализация
    	 */ 
    	SceneManager.getInstance().createScene(GameType.Check);
    	initBonus2Scene();
    	
    	/*
    	 * ПЯТАЯ СЦЕНА... инициализация
    	 */ 
    	SceneManager.getInstance().createScene(GameType.Help);
    	initHelpScene();
        
        
        // Установить главную сцену
        return SceneManager.getInstance().getScene(GameType.Main);
    }

    /** Событие загрузки сцены **/
    @Override
    public void onLoadComplete() {
    	// The ad is bound to the game_ad view of the layout given by getLayoutID, then shown at
    	// once.
    	mAdvertisement = new ScreenAdvertisement(this, R.id.game_ad);
    	showAd();
    	
    }

    /*
	 * ПЯТАЯ СЦЕНА... инициализация
	 */
    protected void initHelpScene() {
    	// The Help scene has no background sprite. mHelp is attached last, so it is drawn above
    	// the header, panel and footer.
    	Sprite mHeader = createHeader(this.mHeaderTR);
        /* Добавляем спрайты на сцену */
        SceneManager.getInstance().getScene(GameType.Help).attachChild(mHeader);
        // Registering the header as a touch area is what makes its onAreaTouched handler fire on
        // this scene.
        SceneManager.getInstance().getScene(GameType.Help).registerTouchArea(mHeader);
        // The button panel starts at y 559 and the footer at y 698 of the 800-high camera; every
        // scene uses these positions.
        SceneManager.getInstance().getScene(GameType.Help).attachChild(new Sprite(0,559, this.mButtonpanelTR));
        SceneManager.getInstance().getScene(GameType.Help).attachChild(new Sprite(0,698, this.mFooterTR));
        SceneManager.getInstance().getScene(GameType.Help).attachChild(mHelp);
        // включаем таймер
    	SceneManager.getInstance().initSceneTimer(GameType.Help);
    }
	
    /*
	 * ВТОРАЯ СЦЕНА... инициализация
	 */ 
    protected void initCardsScene() {		
    	// The full background is attached before the header, so the header is drawn on top of it.
    	Sprite mHeader = createHeader(this.mHeaderTR);
        /* Добавляем спрайты на сцену */
        SceneManager.getInstance().getScene(GameType.Cards).attachChild(new Sprite(Global.GLOBAL_X, Global.GLOBAL_Y, this.mBackgroundGame1TR));        
        SceneManager.getInstance().getScene(GameType.Cards).attachChild(mHeader);
        SceneManager.getInstance().getScene(GameType.Cards).registerTouchArea(mHeader);
        SceneManager.getInstance().getScene(GameType.Cards).attachChild(new Sprite(0,559, this.mButtonpanelTR));
        SceneManager.getInstance().getScene(GameType.Cards).attachChild(new Sprite(0,698, this.mFooterTR));
        // прикрепляем ногу на сцену
        this.mCardFooter.attachTo(SceneManager.getInstance().getScene(GameType.Cards));
        // прикрепляем цифры на сцену
        this.mCardText.attachTo(SceneManager.getInstance().getScene(GameType.Cards));
        // включаем таймер
    	SceneManager.getInstance().initSceneTimer(GameType.Cards);
    }
    
    /*
	 * ТРЕТЬЯ СЦЕНА... инициализация
	 */ 
    protected void initBonus1Scene() {    	
    	// Same layering as the Cards scene, with the first bonus background.
    	Sprite mHeader = createHeader(this.mHeaderTR);
        /* Добавляем спрайты на сцену */
        SceneManager.getInstance().getScene(GameType.Frog).attachChild(new Sprite(Global.GLOBAL_X, Global.GLOBAL_Y, this.mBackgroundBonus1TR));
        SceneManager.getInstance().getScene(GameType.Frog).attachChild(mHeader);
        SceneManager.getInstance().getScene(GameType.Frog).registerTouchArea(mHeader);
        SceneManager.getInstance().getScene(GameType.Frog).attachChild(new Sprite(0,559, this.mButtonpanelTR));
        SceneManager.getInstance().getScene(GameType.Frog).attachChild(new Sprite(0,698, this.mFooterTR));
        // включаем таймер
    	SceneManager.getInstance().initSceneTimer(GameType.Frog);
    }
    
    /*
	 * ЧЕТВЕРТАЯ СЦЕНА... инициализация
	 */ 
    protected void initBonus2Scene() {    	
    	// Same layering as the Cards scene, with the second bonus background.
    	Sprite mHeader = createHeader(this.mHeaderTR);
        /* Добавляем спрайты на сцену */
        SceneManager.getInstance().getScene(GameType.Check).attachChild(new Sprite(Global.GLOBAL_X, Global.GLOBAL_Y, this.mBackgroundBonus2TR));
        SceneManager.getInstance().getScene(GameType.Check).attachChild(mHeader);
        SceneManager.getInstance().getScene(GameType.Check).registerTouchArea(mHeader);
        SceneManager.getInstance().getScene(GameType.Check).attachChild(new Sprite(0,559, this.mButtonpanelTR));
        SceneManager.getInstance().getScene(GameType.Check).attachChild(new Sprite(0,698, this.mFooterTR));
        // включаем таймер
    	SceneManager.getInstance().initSceneTimer(GameType.Check);
    }

    /*
	 * ПЕРВАЯ СЦЕНА... инициализация
	 */ 
    protected void initMainScene() {
    	/* Добавляем барабаны */
        SceneManager.getInstance().getScene(GameType.Main).attachChild(mReels);
        // Добавляем спрайты для Титульного заголовка и подвала
        Sprite mHeader = createHeader(this.mHeaderTR);
        /* Добавляем спрайты на сцену */
        SceneManager.getInstance().getScene(GameType.Main).attachChild(mHeader);
        SceneManager.getInstance().getScene(GameType.Main).registerTouchArea(mHeader);
        SceneManager.getInstance().getScene(GameType.Main).attachChild(new Sprite(Global.GLOBAL_X, Global.GLOBAL_Y, this.mMainTR));
        SceneManager.getInstance().getScene(GameType.Main).attachChild(new Sprite(0,559, this.mButtonpanelTR));
        SceneManager.getInstance().getScene(GameType.Main).attachChild(new Sprite(0,698, this.mFooterTR));
        // The lines are added after the background sprites so they appear above them.
        SceneManager.getInstance().getScene(GameType.Main).attachChild(this.mLines);

        // прикрепляем цифры на сцену
        this.mText.attachTo(SceneManager.getInstance().getScene(GameType.Main));
        // при инициализации кредитов
        this.mBetPerLine = 1;
        // Start with one line at one credit per line, so the total bet is 1*1 = 1.
        this.mLinePlay = 1;
        this.mTotalBet = this.mBetPerLine * this.mLinePlay;
        this.mText.writeTotalBet(""+this.mTotalBet);
        this.mText.writeCredit(""+this.mCredit);
        this.mText.writeBetPerLine(""+this.mBetPerLine);
        
        // прикрепляем ногу на сцену
        this.mFooter.attachTo(SceneManager.getInstance().getScene(GameType.Main));
        
        // Marks the single active line in mLines to match mLinePlay.
        getLines().selectLines(this.mLinePlay);
        this.mText.writeLinePlay(""+this.mLinePlay);
        
        // включаем таймер
    	SceneManager.getInstance().initSceneTimer(GameType.Main);
    }
    
    /** Создаем заголовок, по нажатию переключающий на помощь и обратно **/
    private Sprite createHeader(final TextureRegion pTexture) {
        return new Sprite(0,0, mHeaderTR) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Acting only on release makes one tap switch scenes once instead of on both press
                // and release.
                if(pSceneTouchEvent.isActionUp()) {
                    Log.d("HEADER", "CurrScene["+SceneManager.getInstance().getCurrentType()+"] BackScene["+getHelp().getBackGame()+"]");
                    // While help is shown, the game goes back to the remembered scene. Otherwise
                    // it remembers the current scene and opens help.
                    if (SceneManager.getInstance().getCurrentType() == GameType.Help) {
                    	Log.d("HEADER", "BackToScene["+getHelp().getBackGame()+"]");
                    	// переводим игру в режим возврата
                    	SceneManager.getInstance().getScene(GameType.Help).setStatus(GameStatus.RETURN);
                    	// возвращаемся
                    	SceneManager.getInstance().setScene(getHelp().getBackGame());
                    } else {
	                    // записываем номер игры
	                    getHelp().setBackGame(SceneManager.getInstance().getCurrentType());
	                    // меняем сцену на показ инструкции игры
	                    SceneManager.getInstance().setScene(GameType.Help);
                    }
                	
                }
                // Returning true marks every touch on the header as handled, including presses and
                // moves.
                return true;
            }
        };
    }
    
	
	/**
	 * Scene-level touches are not handled here; returning false leaves them to other handlers.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		return false;
	}
	
	/**
	 * Static access to whatever scene SceneManager currently marks as current.
	 */
	public static Scene getScene() {
		return SceneManager.getInstance().getCurrentScene();
	}
	
	/********** Управление игрой ****************/
	public HeaderText getText() {
		return mText;
	}
	public CardsText getCardText() {
		return mCardText;
	}
	public Buttons getButtons() {
		return mButtons;
	}
	public Buttons getCardsButtons() {
		return mCardsButtons;
	}
	public Reels getReels() {
		return mReels;
	}
	@Override
	public void onBackPressed() {
		// Credit is saved only on this path. System.exit then ends the whole process, so it must
		// come after the save.
		super.onBackPressed();
		saveScore(mCredit);
		System.exit(0);
	}
	@Override
	protected int getLayoutID() {
		// The content view comes from R.layout.main, and the engine draws into that layout's
		// game_rendersurfaceview.
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.game_rendersurfaceview;
	}
	/** Показать рекламу **/
	protected void showAd() {
		mAdvertisement.showAdvertisement();
	}
	/** Скрыть рекламу **/
	protected void hideAd() {
		mAdvertisement.hideAdvertisement();
	}

}
