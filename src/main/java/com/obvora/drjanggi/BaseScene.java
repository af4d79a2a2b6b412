/*
 * Base class for every scene: it holds the renderer, text and zoom settings taken from the
 * GameState singleton, the result and scene codes shared across scenes, and touch and button
 * state. It declares the lifecycle, render and gesture callbacks each subclass must supply.
 * Subclasses read button clicks through check_Button, which consumes each click once. Input
 * reaches a scene through the touch methods, which only latch flags that the scene must reset
 * itself.
 */
package com.obvora.drjanggi;

import android.view.MotionEvent;

import com.obvora.drjanggi.tool.ScreenPadManager;
import math.Vector2;
import app.render.SpriteBatcher;
import app.render.TextRenderer;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseScene
{
	/**
	 * These four fields are read from GameState when the object is built, so each scene keeps the
	 * references and the zoom value it saw then. The float glzoom is a copy and does not follow
	 * later changes.
	 */
	protected com.obvora.framework.impl.GLGraphics glgraphics = GameState.GetInstance().GetGLGraphics();
	protected SpriteBatcher batcher = GameState.GetInstance().GetSpriteBatcher();
	TextRenderer gltext = GameState.GetInstance().GetGLText();//글자
	float glzoom = GameState.GetInstance().GetGLzoom();//확대율

	/**
	 * Outcome codes 8–13 continue after the result codes 1–7 below, so the two groups never
	 * overlap.
	 */
	static final int DEF_GAME_SCORE_WIN =8 ;
	static final int DEF_GAME_SCORE_LOSE =9 ;
	static final int DEF_GAME_TIME_WIN =10 ;
	static final int DEF_GAME_TIME_LOSE =11 ;
	static final int DEF_GAME_DISCONNECTED_WIN =12 ;
	static final int DEF_GAME_DISCONNECTED_LOSE =13 ;

	static final int DEF_GAME_RESULT_CHECK_MATE_WIN =1 ;
	static final int DEF_GAME_RESULT_CHECK_MATE_LOSE =2 ;
	static final int DEF_GAME_RESULT_GIVE_UP_WIN =3 ;
	static final int DEF_GAME_RESULT_GIVE_UP_LOSE =4 ;
	static final int DEF_GAME_RESULT_DRAW =5 ;
	static final int DEF_GAME_RESULT_WIN =6 ;
	static final int DEF_GAME_RESULT_LOSE =7 ;
	static final float DEF_BUTTON_SOUND_VOLUME =0.25f ;

	/**
	 * Static, so every scene shares them; -1 means no scene has been recorded yet.
	 */
	static int PREVIOUS_SCENE = -1;
	static int NOW_SCENE = -1 ;

	static final int DEF_SCENE_LOADING =0;
	static final int DEF_SCENE_MAIN=1;
	static final int DEF_SCENE_GAME_PLAY =2 ;
	static final int DEF_SCENE_GAME_FIGHT_RECORD_VIEW =3 ;
	static final int DEF_SCENE_GAME_SINGLE_PLAY2P = 4;

	Vector2 touchPosition;
	////////////////////////////터치오브젝트//////////////////////////
	boolean isTouchDown ;
	boolean isTouchDrage ;
	boolean isTouchUp ;

	ScreenPadManager screen_pad ;
	static float view_max_zoom_width =GameState.DEF_GAME_WIDTH * 2.0f / 480.0f ;//장치의 가로해상도 최댓값
	static float view_max_zoom_height =GameState.DEF_GAME_HEIGHT * 2.0f / 800.0f ;//장치의 세로해상도 최댓값

	/**
	 * Static, but every constructor assigns it, so the scene built last sets it for all. For
	 * example, a device 960 wide with DEF_GAME_WIDTH 240 gives 960 / 480 = 2.
	 */
	static float resolution_zoom_width ;//장치의 가로해상도에 따른 확대율

	float zoom_width ;	//좌표계의 속성을 보기위한 변수
	float zoom_height ;	//좌표계의 속성을 보기위한 변수

	/**
	 * Static, and every constructor overwrites both with the current GameState players.
	 */
	static GameRecordView player ;
	static GameRecordView player2 ;

	int language_index ;
	
	BaseScene()
	{
		player =GameState.Player ;
		player2 =GameState.Player2 ;

		zoom_width = GameState.GetInstance().GetCamera2D().zoomWidth ;
		zoom_height = GameState.GetInstance().GetCamera2D().zoomHeight ;
		
		resolution_zoom_width = GameState.GetInstance().Getdevice_resolution().x/(GameState.DEF_GAME_WIDTH*2.0f);//가로해상도 확대율

		// 0 selects Korean text, 1 any other language.
		language_index = GameActivity.isKorean ? 0 : 1 ;
	}

	public abstract void init();//초기화
	
	public abstract void button_process();//버튼 반응
	
	public abstract void ui_render();//2D UI렌더
	public abstract void render();	//렌더
	
	public abstract void onStart();//게임의 씬이 시작될때
	public abstract void onStop();// 씬이 중지될때
	public abstract void onBackPressed();
	public abstract void onMenuPressed();
	
	public abstract void process(float dt);
	
	public abstract boolean onDown(MotionEvent event);
	public abstract boolean onFling(MotionEvent event1, MotionEvent event2,float velocityX, float velocityY);
	public abstract void onLongPress(MotionEvent event);
	public abstract boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
	public abstract void onShowPress(MotionEvent event);
	public abstract boolean onSingleTapUp(MotionEvent event);

	/**
	 * With alpha below 1 the source is weighted by its alpha. When fully opaque the source is
	 * added as is. If there is no GL context, nothing changes.
	 */
	void change_glColor(float r, float g , float b, float alpha)
	{
		GL10 gl =glgraphics.getGL();
		if(gl==null)return ;
		if(alpha < 1.0f)gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		else  gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glColor4f(r, g, b, alpha);
	}

	/**
	 * Returns true at most once per click. The pad must exist and be active, it must not be held
	 * (isOn false), and isClicked must be set. isClicked is then cleared, so the next poll returns
	 * false until another click.
	 */
	boolean check_Button(int button_index, boolean isSound)
	{
		if(screen_pad ==null) return false ;

		if(screen_pad.GetPadInfo(button_index) ==null)return false ;
		if(!screen_pad.GetPadInfo(button_index).isActive)return false ;
		if(!screen_pad.GetPadInfo(button_index).isOn)
		{
			screen_pad.GetPadInfo(button_index).isOn =false ;
			if(screen_pad.GetPadInfo(button_index).isClicked)
			{
				screen_pad.GetPadInfo(button_index).isClicked =false ;
				if(isSound)
					GameAssets.playSound(GameAssets.button_sound, DEF_BUTTON_SOUND_VOLUME);
				return true ;
			}
		}
		return false ;
	}
	/**
	 * Same check, with the click sound always played on success.
	 */
	boolean check_Button(int button_index)
	{
		return check_Button(button_index, true);
	}

	/**
	 * Drops the text, batcher and pad references; the scene must not render or poll buttons
	 * afterwards. glgraphics is kept.
	 */
	void destroy()
	{
		gltext =null ;
		batcher =null ;
		screen_pad=null ;
	}
	/**
	 * The touch methods store the point only when touchPosition exists, and set their flag without
	 * clearing it. The scene must reset isTouchUp, isTouchDrage and isTouchDown after handling
	 * them.
	 */
	void touch_up(float a, float b)
	{
		if(touchPosition !=null)
			touchPosition.set(a, b) ;
		if(!isTouchUp)isTouchUp =true ;
	}
	void touch_drag(float a, float b)
	{
		if(touchPosition !=null)
			touchPosition.set(a, b) ;
		if(!isTouchDrage)isTouchDrage =true ;
	}
	void touch_down(float a, float b)
	{
		if(touchPosition !=null)
			touchPosition.set(a, b);
		if(!isTouchDown)isTouchDown =true ;
	}

	float dt ;

	int total_count ;//기보의 총 갯수
	int record_count ;//지금 진행중인 기보 갯수
}
