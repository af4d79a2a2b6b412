/*
 * Holds the Janggi board and both sides' 16 pieces as static state shared by every game scene, and
 * sets up, selects and animates those pieces. pieces_setting places each piece on both the real
 * and the virtual board, mirroring Cho's layout for Han. select_pieces hit-tests a touch, then has
 * the board compute moves and danger squares. pieces_move_setting starts the move animation, and
 * ShakingStart followed by per-frame ShakingPieces runs a timed shake. Gesture callbacks default
 * to consuming the event with no action.
 */
package com.obvora.drjanggi;

import android.view.MotionEvent;

import com.obvora.framework.impl.GLGame;
import math.Vector2;

public abstract class GameScene extends BaseScene
{
	//게임 보드와 게임 말

	static final int DEF_SEQUENCE_MAX_COUNT =150;//기보 최대한도
	/**
	 * Static, so the board and its pieces keep their state across scene changes.
	 */
	static final JanggiBoard board = new JanggiBoard();

	static final JanggiPiece[] pieces_han = new JanggiPiece[16];//한 말들의 집합
	static final JanggiPiece[] pieces_cho = new JanggiPiece[16];//초 말들의 집합

	float max_pieces_move_dist ;//말이 이동해야 할 최대 거리
	float pieces_move_dist ;//말이 지금껏 이동한 거리

	private float time_Sustainment ;	//흔들기 지속 시간
	private float time_Shaking_delay ;	//흔들기 딜레이 시간

	private int shaking_depth ;

	//UI제어
	static int ui_mode ;

	//말의 흔들림 관련 변수들
	boolean isShakingHan ;
	boolean isShakingCho ;
	private boolean isShaking ;

	/**
	 * Random offsets per piece index, shared by both sides. ShakingPieces refreshes them.
	 */
	static final int[] shaking_force_x = new int[16];
	static final int[] shaking_force_y = new int[16];

	boolean isOnMove ;				//말이 이동중일때
	boolean isPiecesMoveAnimation ;	//말의 이동 애니메이션
	boolean isTurn ;				//자신의 턴

	int select_pieces_index ;//선택한 말의 index
	float move_pieces_position_view_alpha ;	//이동가능한 칸 표시

	//이동중인 말의 클론객체
	JanggiPiece move_pieces_Viewer = new JanggiPiece(-1, -1);				//이동중인 말표시용
	Vector2 move_pieces_Viewer_size = new Vector2(1.0f, 1.0f);				//이동중인 말의 크기

	//한(0), 초(1) 말 생성
	static
	{
		// Piece kind codes by index: 0 is 10, 1–2 are 11, 3–4 are 12, 5–6 are 13, 7–8 are 14, 9–13
		// are 15 and 14–15 are 16. Affiliation 0 is Han and 1 is Cho.
		pieces_han[0]=new JanggiPiece(0, 10);

		pieces_han[1]=new JanggiPiece(0, 11);
		pieces_han[2]=new JanggiPiece(0, 11);

		pieces_han[3]=new JanggiPiece(0, 12);
		pieces_han[4]=new JanggiPiece(0, 12);

		pieces_han[5]=new JanggiPiece(0, 13);
		pieces_han[6]=new JanggiPiece(0, 13);

		pieces_han[7]=new JanggiPiece(0, 14);
		pieces_han[8]=new JanggiPiece(0, 14);

		pieces_han[9]=new JanggiPiece(0, 15);
		pieces_han[10]=new JanggiPiece(0, 15);
		pieces_han[11]=new JanggiPiece(0, 15);
		pieces_han[12]=new JanggiPiece(0, 15);
		pieces_han[13]=new JanggiPiece(0, 15);
		pieces_han[14]=new JanggiPiece(0, 16);
		pieces_han[15]=new JanggiPiece(0, 16);

		pieces_cho[0]=new JanggiPiece(1, 10);

		pieces_cho[1]=new JanggiPiece(1, 11);
		pieces_cho[2]=new JanggiPiece(1, 11);

		pieces_cho[3]=new JanggiPiece(1, 12);
		pieces_cho[4]=new JanggiPiece(1, 12);

		pieces_cho[5]=new JanggiPiece(1, 13);
		pieces_cho[6]=new JanggiPiece(1, 13);

		pieces_cho[7]=new JanggiPiece(1, 14);
		pieces_cho[8]=new JanggiPiece(1, 14);

		pieces_cho[9]=new JanggiPiece(1, 15);
		pieces_cho[10]=new JanggiPiece(1, 15);
		pieces_cho[11]=new JanggiPiece(1, 15);
		pieces_cho[12]=new JanggiPiece(1, 15);
		pieces_cho[13]=new JanggiPiece(1, 15);
		pieces_cho[14]=new JanggiPiece(1, 16);
		pieces_cho[15]=new JanggiPiece(1, 16);
	}

	GameScene()
	{
		touchPosition = new Vector2();
	}

	private int PiecesType ;			//초, 한말 표시용

	private int PiecesFontType ;			//초, 한글자모 표시용

	/**
	 * Linear scan that returns the first active enemy at the given tile, or -1. Every array
	 * element must be non-null.
	 */
	int search_die_piece(JanggiPiece[] enemy_pieces, int board_index_x, int board_index_y)
	{
		if(enemy_pieces == null)return -1;
		for(int count = 0 ; count <enemy_pieces.length ; count ++)
		{
			if( enemy_pieces[count].isActivate
				&& enemy_pieces[count].position_index_x == board_index_x
				&& enemy_pieces[count].position_index_y == board_index_y)
			{
				return count ;
			}
		}
		return -1;
	}

	//반복 이동 정보 초기화
	void repeat_move_update(int affiliation, boolean isAll)
	{
		// Uses the moving viewer's create_number as the piece to leave untouched when isAll is
		// false.
		repeat_move_update(affiliation, move_pieces_Viewer.create_number , isAll);
	}
	//반복 이동 정보 초기화 (isAll이 아니면 index의 말은 제외)
	void repeat_move_update(int affiliation, int index, boolean isAll)
	{
		// Affiliation 1 selects Cho; any other value selects Han.
		int count ;
		if(affiliation ==1)
		{
			for(count =0 ; count < pieces_cho.length ; count++)
			{
				if(pieces_cho[count] !=null && (isAll || index != pieces_cho[count].create_number))
					pieces_cho[count].RepeatClear();
			}
		}
		else
		{
			for(count =0 ; count < pieces_han.length ; count++)
			{
				if(pieces_han[count] !=null && (isAll || index != pieces_han[count].create_number))
					pieces_han[count].RepeatClear();
			}
		}
	}

	float pieces_move_setting(JanggiPiece pieces, float a, float b)
	{
		// A null piece returns 0 and leaves the move state as it was.
		if(pieces ==null)return 0 ;

		isOnMove =true ;
		// -1 clears the current selection while the piece is moving.
		select_pieces_index = -1 ;
		pieces_move_dist =0;//말의 이동 거리 초기화
		max_pieces_move_dist = 0.0f ;
		isPiecesMoveAnimation =true ;
		move_pieces_Viewer.data_copy(pieces);

		// Distance and angle run from the piece to (a, b). For example, from (0,0) to (3,4) the
		// distance is 5 and atan2(4, 3) gives about 0.927 radians.
		max_pieces_move_dist =(float)Math.sqrt(distance_calculation(a, b, pieces.position.x, pieces.position.y ));
		return (float)Math.atan2(b-pieces.position.y, a - pieces.position.x);
	}

	//말옷의 위치를 바꿈
	static void pieces_position_transform(int affiliation , int index1, int index2,int index3,int index4)
	{
		// Places the four given indices on columns 2, 3, 7 and 8 of row 10 for Cho. For Han it
		// uses the mirrored columns 8, 7, 3 and 2 of row 1, so each index gets the mirror of its
		// Cho square.
		if(affiliation == 1)
		{
			pieces_position_transform(pieces_cho[index1], 2,10, index1);
			pieces_position_transform(pieces_cho[index2], 3,10, index2);
			pieces_position_transform(pieces_cho[index3], 7,10, index3);
			pieces_position_transform(pieces_cho[index4], 8,10, index4);
		}
		else
		{
			pieces_position_transform(pieces_han[index1], 8,1, index1);
			pieces_position_transform(pieces_han[index2], 7,1, index2);
			pieces_position_transform(pieces_han[index3], 3,1, index3);
			pieces_position_transform(pieces_han[index4], 2,1, index4);
		}
	}

	/**
	 * Records the piece on tile (a, b) of both boards. The virtual tile takes the real tile's
	 * position, because virtual tiles may have none. setting_pieces is called once per board, and
	 * its result is stored as pieces_info.
	 */
	private static void pieces_position_transform(JanggiPiece pieces, int a,int b,int pieces_index)
	{
		//실제 체스판
		board.tile[a][b].settle_pieces(pieces.setting_pieces(board.tile[a][b].position, a, b, pieces_index),
				pieces.affiliation, pieces.create_number);
		//가상 체스판
		board.virtual_tile[a][b].settle_pieces(pieces.setting_pieces(board.tile[a][b].position, a, b,pieces_index),
				pieces.affiliation, pieces.create_number);
	}//void pieces_position_transform(JanggiPiece pieces, int a,int b,int pieces_index)

	
	/**
	 * Places Cho's piece at (x, y) and Han's piece of the same index at the point-mirrored square.
	 */
	private static void pieces_position_transform(int x, int y,int pieces_index)
	{
		board.tile[x][y].settle_pieces(pieces_cho[pieces_index].setting_pieces(board.tile[x][y].position, x, y,pieces_index),
				1, pieces_cho[pieces_index].create_number);
		board.virtual_tile[x][y].settle_pieces(pieces_cho[pieces_index].setting_pieces(board.tile[x][y].position, x, y,pieces_index),
				1, pieces_cho[pieces_index].create_number);
		//뒤집어줌
		x =9-x+1 ;
		// Columns 1–9 and rows 1–10 are mirrored. For example, (5,9) becomes (5,2) and (1,10)
		// becomes (9,1).
		y =10-y+1 ;
		board.tile[x][y].settle_pieces(pieces_han[pieces_index].setting_pieces(board.tile[x][y].position, x, y,pieces_index),
				0, pieces_han[pieces_index].create_number);
		board.virtual_tile[x][y].settle_pieces(pieces_han[pieces_index].setting_pieces(board.tile[x][y].position, x, y,pieces_index),
				0, pieces_han[pieces_index].create_number);
	}//void pieces_position_transform(int x, int y,int pieces_index)

	//체스말 세팅
	static void pieces_setting()
	{
		// Tile positions must already be set, since each piece takes its screen position from
		// board.tile. Indices 5–8 start on columns 2, 8, 3 and 7 of row 10 until
		// pieces_position_transform reorders them.
		pieces_position_transform(5,9, 0);
		pieces_position_transform(1,10, 1);
		pieces_position_transform(9,10, 2);
		pieces_position_transform(2,8, 3);
		pieces_position_transform(8,8, 4);
		pieces_position_transform(2,10, 5);
		pieces_position_transform(8,10, 6);
		pieces_position_transform(3,10, 7);
		pieces_position_transform(7,10, 8);
		pieces_position_transform(1,7, 9);
		pieces_position_transform(3,7, 10);
		pieces_position_transform(5,7, 11);
		pieces_position_transform(7,7, 12);
		pieces_position_transform(9,7, 13);
		pieces_position_transform(4,10, 14);
		pieces_position_transform(6,10, 15);
	}

	void ShakingPieces()
	{
		// Must be called every frame; the shake only ends here.
		if (isShaking == false)return ;

		if (GLGame.GameTime - time_Shaking_delay > 0.02f)// 일정 시간마다 흔들림 값을 다시 정합니다.
		{
			int count ;
			for (count = 0; count < 16; count++)
			{
				// nextInt(2d+1) - d lies in -d..d, and the integer division halves it toward zero.
				// Depth 4 gives -2..2, while depths 3 and 2 both give -1..1.
				shaking_force_x[count] = (GameState.Rand.nextInt(shaking_depth * 2 + 1) - shaking_depth) / 2;
				shaking_force_y[count] = (GameState.Rand.nextInt(shaking_depth * 2 + 1) - shaking_depth) / 2;
			}
			time_Shaking_delay = GLGame.GameTime;
		}

		// Ends 0.3 seconds after ShakingStart, even if it is called between refreshes.
		if (GLGame.GameTime - time_Sustainment > 0.3f)// 지속 시간이 지나면 흔들기 종료
		{
			isShaking =false ;
			isShakingCho =false ;
			isShakingHan =false ;
		}
	}

	/**
	 * Kinds 11, 12 and 13 set depths 4, 3 and 2; any other kind returns without shaking. Treater 1
	 * shakes Cho and any other value Han. The other side's flag is not cleared here.
	 */
	void ShakingStart(int kind ,int treater)
	{
		switch(kind)
		{
		case 11:
			shaking_depth =4 ;
			break ;
		case 12:
			shaking_depth =3 ;
			break ;
		case 13:
			shaking_depth =2 ;
			break ;
		default :
			return ;
		}

		time_Sustainment = GLGame.GameTime ;
		time_Shaking_delay = GLGame.GameTime ;
		isShaking =true ;

		if(treater ==1)isShakingCho =true ;
		else isShakingHan =true ;
	}

	/**
	 * Matches orderings of piece indices 5–8, two pairs of same-code pieces, and returns 0–3 for
	 * the four recognised orders, else -1. Needs at least four elements.
	 */
	static int search_style_number(int[] check)
	{
		if(check == null)return -1 ;

		if(check[0] == 5
		&& check[1] == 7
		&& check[2] == 6
		&& check[3] == 8)
			return 0;
		else if(check[0] == 7
		&& check[1] == 5
		&& check[2] == 6
		&& check[3] == 8)
			return 1;
		else if(check[0] == 5
		&& check[1] == 7
		&& check[2] == 8
		&& check[3] == 6)
			return 2;
		else if(check[0] == 7
		&& check[1] == 5
		&& check[2] == 8
		&& check[3] == 6)
			return 3;
		
		return -1 ;
	}

	//실제 좌표의 변화량을 이용해 말의 선택좌표 판별
	int select_pieces(float a, float b, int pieces_index, int affiliation)
	{
		// The board and the jang flag are cleared even when it is not this side's turn.
		int kk =0,index ;
		board.clear_board();
		board.isAnnouncement_jang_check =false ;
		if(affiliation==1)
		{
			if(isTurn)
			{
				for(index=0 ; index <pieces_cho.length; index++)
				{
					if(pieces_cho[index].select_pieces(a, b))
					{
						kk =index ;
						// Touching the already selected piece returns -1, so it acts as a
						// deselect; the board stays cleared.
						if(pieces_index ==index)return -1 ;
						// Order matters: moves are searched, then scanned, then squares attacked
						// by the enemy array are marked.
						board.search_board(pieces_cho[index]);
						board.board_scan();
						board.danger_board_check(pieces_han);
						return kk ;
					}
				}
			}
		}
		else if(affiliation == 0)
		{
			if(isTurn)
			{
				for(index=0 ; index <pieces_han.length; index++)
				{
					if(pieces_han[index].select_pieces(a, b))
					{
						kk =index ;
						if(pieces_index ==index)return -1 ;
						board.search_board(pieces_han[index]);
						board.board_scan();
						board.danger_board_check(pieces_cho);
						return kk ;
					}
				}
			}
		}
		return -1 ;
	}//int select_pieces(float a, float b, int pieces_index, int affiliation)


	/**
	 * Same selection as above, but for any pair of arrays and without the turn check. Every
	 * element must be non-null.
	 */
	int select_pieces(JanggiPiece[] select_pieces, JanggiPiece[] enemy_pieces, float a, float b, int pieces_index)
	{
		if(select_pieces == null || enemy_pieces == null)return -1;
		int index ;
		board.clear_board();
		board.isAnnouncement_jang_check =false ;
		for(index=0 ; index <select_pieces.length ;index++)
		{
			if(select_pieces[index].select_pieces(a, b))
			{
				if(pieces_index ==index)return -1 ;
				board.search_board(select_pieces[index]);
				board.board_scan();
				board.danger_board_check(enemy_pieces);
				return index ;
			}
		}
		return -1 ;
	}//int select_pieces(JanggiPiece[] select_pieces, JanggiPiece[] enemy_pieces, float a, float b, int pieces_index)

	//거리 계산
	private static float distance_calculation(float a,float b, float c, float d)
	{
		// Squared distance; the caller takes the square root.
		return (a-c)*(a-c) +(b-d)*(b-d);
	}

	int getPiecesFontType()
	{
		// Out-of-range values are reset to 0, not clamped, and the field is overwritten.
		if(PiecesFontType<0)PiecesFontType =0 ;
		if(PiecesFontType>3)PiecesFontType =0 ;

		return PiecesFontType ;
	}

	int getPiecesType()
	{
		// Valid range is 0–2; anything else becomes 0.
		if(PiecesType < 0)PiecesType =0 ;
		if(PiecesType > 2)PiecesType =0 ;
		
		return PiecesType ;
	}

	void Pieces_change()
	{
		// Codes 0–2 pick type 0–2 with font 0, and codes 3–5 pick the same types with font 2. Any
		// other code leaves both fields as they were.
		switch(PlayerRecord.Pieces_Type)
		{
		case 0 :
			PiecesType = 0 ;
			PiecesFontType = 0 ;
			break ;
		case 1 :
			PiecesType = 1 ;
			PiecesFontType = 0 ;
			break ;
		case 2:
			PiecesType = 2 ;
			PiecesFontType = 0 ;
			break ;
		case 3 :
			PiecesType = 0 ;
			PiecesFontType = 2 ;
			break ;
		case 4 :
			PiecesType = 1 ;
			PiecesFontType = 2 ;
			break ;
		case 5 :
			PiecesType = 2 ;
			PiecesFontType = 2 ;
			break ;
		}
	}

	/**
	 * Default handlers consume gestures and do nothing; subclasses override the ones they need.
	 */
	@Override
	public boolean onDown(MotionEvent event)
	{
		return true ;
	}

	@Override
	public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY)
	{
		return true ;
	}

	@Override
	public void onLongPress(MotionEvent event)
	{
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		return true ;
	}

	@Override
	public void onShowPress(MotionEvent event)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event)
	{
		return true ;
	}
}//class GameScene extends BaseScene
