/*
 * One board square: its screen position and 28.5-unit hit rectangle, plus the piece on it recorded
 * as piece info, side and create number, with -1 meaning empty. Backup tiles skip the position and
 * rectangle and track only who occupies them.
 */
package com.obvora.drjanggi;

import math.Rect;
import math.Vector2;

public class Tile
{
	//체스칸의 속성
	Vector2 position ;
	Rect rect ;
	boolean isActivate ;

	public int affiliation ;//소속 진영
	int create_number ;//클론의 여부를 확인하는 값
	int pieces_info ;

	int tile_number ;
	
	private boolean isBackUp ;

	Tile(boolean isBackUp)
	{
		this.isBackUp =isBackUp ;
		// Position and rect stay null on backup tiles, so they must not be read there.
		if(!this.isBackUp)
		{
			position =new Vector2();
			rect =new Rect();
		}
		
		tile_number = -1 ;
		pieces_info = -1 ;
		create_number = -1 ;
	}

	void setting_tile(int tile_index, int x, int y, float a, float b)
	{
		if(!isBackUp)
		{
			position.set(a, b);
			rect.position.set(position.x, position.y);
			rect.width = 28.5f;
			rect.height = 28.5f;
		}
		
		tile_number =tile_index ;
		pieces_info = -1 ;
		affiliation = -1 ;
		create_number = -1 ;
		isActivate =false ;
	}

	/**
	 * Empties the square but keeps tile_number and position.
	 */
	public void clear()
	{
		pieces_info = -1 ;
		affiliation = -1 ;
		create_number = -1 ;
		isActivate =false ;
	}

	void settle_pieces(int pieces_info_index, int tile_affiliation, int tile_create_number)
	{
		pieces_info =pieces_info_index ;
		affiliation = tile_affiliation ;
		create_number = tile_create_number ;
		
		// Create numbers of 17 and above are stored as -1. For example, 17 becomes -1 while 16 is
		// kept.
		if(create_number>=17)create_number = -1 ;
	}

}
