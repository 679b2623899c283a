package com.dorvilix.game.fruitcatcher;

/**
 * A falling fruit: its position, its size and the basket test.
 */
public class Fruit {
	
	private float posX,posY;
	private int height,width;
	
	public Fruit(float posX,float posY){
		this.posX=posX;
		this.posY=posY;
	}
	
	public float getPosX(){
		return posX;
	}
	
	public float getPosY(){
		return posY;
	}
	
	public void setPosY(float posY){
		this.posY=posY;
	}
	
	public int getHeight(){
		return height;
	}
	
	public void setHeight(int height){
		this.height=height;
	}
	
	public void setWidth(int width){
		this.width=width;
	}
	
	public boolean isInBasket(float basketX,float basketY){
		// Caught while the fruit's horizontal centre is over the basket and its top has not yet
		// passed the basket's top.
		float centerX=posX+width/2f;
		return centerX>=basketX && centerX<=basketX+CanvasView.basketWidth && posY<=basketY;
	}

}
