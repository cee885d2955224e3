/*
 * A plain four-component float vector, zero by default, that GLUty.Transform4 uses for homogeneous
 * coordinates.
 */
package com.solvirix.pz001.OpenGL;

public class GLVector4 implements Cloneable {
	/** ベクターの(X,Y,Z,W)値 */
	public float x=0.0f, y=0.0f, z=0.0f, w=0.0f;

	/** 複製 */
	@Override
	public GLVector4 clone() {
		try {
			return ((GLVector4)super.clone());
		} catch (CloneNotSupportedException e){
			throw new InternalError(e.toString());
		}
	}

    /** 出力用文字列を作成 */
	public String ToString(){
		// The output ends with a trailing comma, as in "x=0.0, y=0.0, z=0.0, w=0.0, ".
		String str = "";
		str = str + "x=" + x + ", ";
		str = str + "y=" + y + ", ";
		str = str + "z=" + z + ", ";
		str = str + "w=" + w + ", ";
		return str;
		}
}
