/*
 * A mutable 3D float vector whose static Add, Sub and Cross return new vectors, while Normalize
 * changes the vector in place and returns it for chaining, as SetMatrix_LookAt does.
 */
package com.solvirix.pz001.OpenGL;

public class GLVector implements Cloneable {
	/** ベクターの(X,Y,Z)値 */
	public float x, y, z;

	/** 複製 */
	@Override
	public GLVector clone() {
		try {
			// Object.clone copies the three float fields, so the copy changes independently of the
			// original.
			return ((GLVector)super.clone());
		} catch (CloneNotSupportedException e){
			throw new InternalError(e.toString());
		}
	}

    /** 出力用文字列を作成 */
	public String ToString(){
		String str = "";
		str = str + "x=" + x + ", ";
		str = str + "y=" + y + ", ";
		str = str + "z=" + z + ", ";
		return str;
		}
    
	/** 初期化 */
	public GLVector(){
		x=0; y=0; z=0;
	}
	
    /** 初期化 */
	public GLVector( float fx, float fy, float fz ){
		x = fx; y = fy; z = fz;
	}
    
	/** 加算後を取得 */
	public static GLVector Add( GLVector vct0, GLVector vct1 ){
		// Cloning vct0 first leaves both arguments unchanged; Sub does the same.
		GLVector vct_r = vct0.clone();
		vct_r.x += vct1.x; vct_r.y += vct1.y; vct_r.z += vct1.z;
		return vct_r;
	}

	/** 減算後を取得 */
	public static GLVector Sub( GLVector vct0, GLVector vct1 ){
		GLVector vct_r = vct0.clone();
		vct_r.x -= vct1.x; vct_r.y -= vct1.y; vct_r.z -= vct1.z;
		return vct_r;
	}
    
	// ベクトルの長さを取得
	public float Length(){
		// The squares are summed in double, and only the root is cast back to float.
		double x = this.x; double y = this.y; double z = this.z;
		double len = Math.sqrt( x * x + y * y + z * z );
		return (float)len;
	}
    
	// 外積の計算
	public static GLVector Cross( GLVector vct0, GLVector vct1 ){
		GLVector vct_r = new GLVector();
		double x0 = vct0.x; double y0 = vct0.y; double z0 = vct0.z;
		double x1 = vct1.x; double y1 = vct1.y; double z1 = vct1.z;
		vct_r.x = (float)(y0 * z1 - z0 * y1);
		vct_r.y = (float)(z0 * x1 - x0 * z1);
		vct_r.z = (float)(x0 * y1 - y0 * x1);
		return vct_r;
	}
	
	// 正規化
	public GLVector Normalize(){
		// A zero-length vector gets NaN components, because 1/0 is infinite and 0 times infinity
		// is NaN.
		double len = 1.0 / this.Length();
		x = (float)( x * len );
		y = (float)( y * len );
		z = (float)( z * len );
		return this;
	}
    
}
