/*
 * Holds a shared camera pipeline in static state: Init creates the view, projection, viewport and
 * camera-move matrices, and Set_Viewport and SetCameraPos fill theirs in place, while the
 * SetMatrix_ builders fill a matrix the caller passes. Points use the row-vector convention:
 * Transform and Transform4 multiply a vector by the matrix, with entries (3,0) to (3,2) acting as
 * translation, and MultiMatrix forms mat1 × mat2. ScreenToWorld runs the pipeline backwards by
 * inverting the viewport, projection and view matrices in turn, then adds the camera offset. Init
 * must run first, since before it the matrix fields are null and any method reading them throws
 * NullPointerException.
 */
package com.solvirix.pz001.OpenGL;

import javax.microedition.khronos.opengles.GL10;

public class GLUty {
	// 数学定数
    public static final float PI = 3.1415927f;
    /**
     * RAD_TO_DEG is 180/π and DEG_TO_RAD is its reciprocal π/180, both stored as float, so 90
     * degrees times DEG_TO_RAD gives about 1.5708.
     */
    public static final float RAD_TO_DEG = 57.295776f;
    public static final float DEG_TO_RAD = 0.017453292f;

	/**
	 * Both conversions are a single float multiply, so radToDeg(PI) gives about 180 and
	 * degToRad(180) about PI, within float rounding.
	 */
	public static float radToDeg(final float rad){
		return rad * RAD_TO_DEG;
	}
	
	public static float degToRad(final float deg){
		return deg * DEG_TO_RAD;
	}
	
	/**
	 * Set_Viewport and SetCameraPos rewrite their matrices in place rather than replacing them, so
	 * a reference taken after Init stays current.
	 */
	public static GLMatrix m_MatrixView;	// ビューマトリクス
	public static GLMatrix m_MatrixProjection;	// プロジェクションマトリクス
	public static GLMatrix m_MatrixViewPort;	// ビューポートマトリクス
	public static GLMatrix m_MatrixCameraMove; // カメラ平行移動マトリクス
	
	public static GL10 m_OpenGL;	// OpenGLのインスタンス

	public static Integer m_nRenderRockNumber=1234;
	
	// 初期化
	public static void Init(){
		// Each call replaces all four matrices with new objects, so references taken before the
		// call keep the old matrices and their settings.
		m_MatrixView = new GLMatrix();
		m_MatrixProjection = new GLMatrix();
		m_MatrixViewPort = new GLMatrix();
		m_MatrixCameraMove = new GLMatrix();
	}

	// ビューポート変換作成
	public static void Set_Viewport( int ScreenWidth, int ScreenHeight ){
		// Maps normalized x and y from [-1,1] to pixels with y flipped so the top edge lands at 0.
		// With a width of 800, x=-1 gives -400+400=0 and x=1 gives 800; with a height of 600, y=1
		// gives -300+300=0 and y=-1 gives 600. Identity first clears entries left by an earlier
		// call.
		m_MatrixViewPort.Identity();
		m_MatrixViewPort.Set( 0, 0, (float)ScreenWidth / 2);
		m_MatrixViewPort.Set( 3, 0, (float)ScreenWidth / 2);
		m_MatrixViewPort.Set( 1, 1, - (float)ScreenHeight / 2);
		m_MatrixViewPort.Set( 3, 1, (float)ScreenHeight / 2);
	}

	// カメラ平行移動作成
	public static void SetCameraPos( final float x, final float y, final float z){
		// Only the translation row is set, holding the negated position, so a point at the camera
		// moves to the origin; Identity clears a previous call's values.
		m_MatrixCameraMove.Identity();
		m_MatrixCameraMove.Set( 3, 0, -x );
		m_MatrixCameraMove.Set( 3, 1, -y );
		m_MatrixCameraMove.Set( 3, 2, -z );
	}
	
	// カメラ位置の取得
	public static GLVector GetCameraPos(){
		// Negating the stored entries again returns the x, y and z last passed to SetCameraPos.
		GLVector vct_cam = new GLVector( m_MatrixCameraMove.Get(3,0) * (-1.0f),
				m_MatrixCameraMove.Get(3, 1) * (-1.0f),
				m_MatrixCameraMove.Get(3, 2) * (-1.0f) );
		return vct_cam;
	}
	
	// プロジェクションマトリクス作成
	// 参考:glFrustum(リファレンスマニュアル他)
	// 画面の左下が(-1,-1)、右上が(1,1)、ニアクリップが1.0に射影した場合のマトリクス
	public static void SetMatrix_Perspective( GLMatrix mat, float degree, float aspect, float zmin, float zmax  ){
		// ys = 1/tan(fov/2) puts the field-of-view edges at ±1 and xs divides that by aspect, so
		// degree 90 gives ys = 1 and, with aspect 2, xs = 0.5. With zmin 1 and zmax 100, w22 =
		// 101/-99 ≈ -1.0202 and w32 = 200/-99 ≈ -2.0202. Degree 0 or zmin equal to zmax divides by
		// zero and yields infinite or NaN entries.
		float ys = (float)(1.0/Math.tan( degToRad(degree)/2.0f ));
		float xs = ys/aspect;
		float w22 = (zmin+zmax)/(zmin-zmax);
		float w32 = 2.0f * zmax * zmin / (zmin-zmax);
		
		mat.m[0] = xs;		mat.m[1] = 0.0f;	mat.m[2] = 0.0f;	mat.m[3] =0.0f;
		mat.m[4] = 0.0f;	mat.m[5] = ys;		mat.m[6] = 0.0f;	mat.m[7] =0.0f;
		// The -1 entry copies the negated eye-space z into w, so the later divide by w shrinks
		// distant points.
		mat.m[8] = 0.0f;	mat.m[9] = 0.0f;	mat.m[10] = w22;	mat.m[11] = (-1.0f);
		mat.m[12] = 0.0f;	mat.m[13] = 0.0f;	mat.m[14] = w32;	mat.m[15] =0.0f;
	}
	
	// ビューマトリクス作成
	// 参考:gluLookAt(OpenGL ES 1.x プログラミングガイド)
	public static void SetMatrix_LookAt( GLMatrix mat, float eyex, float eyey, float eyez,
			float objx, float objy, float objz, float upx, float upy, float upz ){
		GLVector vct_eye = new GLVector( eyex, eyey, eyez );
		GLVector vct_obj = new GLVector( objx, objy, objz );
		GLVector vct_up = new GLVector( upx, upy, upz );
		// カメラ座標軸
		GLVector vct_z = GLVector.Sub( vct_eye, vct_obj ).Normalize();
		GLVector vct_x = GLVector.Cross( vct_up, vct_z ).Normalize();
		GLVector vct_y = GLVector.Cross( vct_z, vct_x ).Normalize();
		// Transforming a point by this 3×3 block yields its dot products with the x, y and z axes,
		// which expresses it in camera coordinates.
		mat.m[0] = vct_x.x;	mat.m[1] = vct_y.x;	mat.m[2] = vct_z.x;	mat.m[3] = 0.0f;
		mat.m[4] = vct_x.y;	mat.m[5] = vct_y.y;	mat.m[6] = vct_z.y; mat.m[7] = 0.0f;
		mat.m[8] = vct_x.z;	mat.m[9] = vct_y.z;	mat.m[10] = vct_z.z; mat.m[11] =0.0f;
		// The translation is the eye in camera axes: minus its dot product with each axis.
		mat.m[12] = -( vct_x.x*eyex + vct_x.y*eyey + vct_x.z*eyez );
		mat.m[13] = -( vct_y.x*eyex + vct_y.y*eyey + vct_y.z*eyez );
		mat.m[14] = -( vct_z.x*eyex + vct_z.y*eyey + vct_z.z*eyez ); mat.m[15] = 1.0f;
	}
	
	// スクリーン座標からワールド座標を逆算
	// ニアクリップでの座標を求める
	public static void ScreenToWorld( float sx, float sy, GLVector vct ){
		
		// These early writes are overwritten at the end by the final x, y and z.
		vct.x = sx;	vct.y = sy;
		
		GLMatrix mat_viewport_inv = m_MatrixViewPort.CalInvMat4x4();
		GLMatrix mat_prj_inv = m_MatrixProjection.CalInvMat4x4();
		GLMatrix mat_view_inv = m_MatrixView.CalInvMat4x4();

		GLVector4 vct_screen = new GLVector4();
		// When the view came from SetMatrix_LookAt, m[14] is minus the eye's component along the
		// camera z axis, so eye_z restores that depth. Scaling (sx, sy, 1, 1) by it treats it as
		// the clip w and undoes the perspective divide.
		float eye_z = m_MatrixView.m[14] * (-1.0f);
		vct_screen.x = sx * eye_z;	vct_screen.y = sy * eye_z; vct_screen.z = 1.0f * eye_z; vct_screen.w = 1.0f * eye_z;
		GLVector4 vct_world4 = new GLVector4();
		
		// The inverses are applied in reverse of the forward order view, projection, viewport, and
		// the result's w is never divided out.
		vct_world4 = Transform4( vct_screen, mat_viewport_inv );
		vct_world4 = Transform4( vct_world4, mat_prj_inv );
		vct_world4 = Transform4( vct_world4, mat_view_inv );

		// Subtracting the stored negated camera position adds the camera x and y back; z gets no
		// such offset.
		vct_world4.x -= m_MatrixCameraMove.Get(3, 0);
		vct_world4.y -= m_MatrixCameraMove.Get(3, 1);
		
		vct.x = vct_world4.x;	vct.y = vct_world4.y;
		vct.z = vct_world4.z;
	}
	
	// 座標変換
	// (x,y,z,1)
	public static GLVector Transform( GLVector vct0, GLMatrix mat ){
		// Treats the input as (x,y,z,1) and divides by the resulting w. When w is exactly 0, as
		// for a point on the eye plane under the perspective matrix, the undivided x, y and z are
		// returned.
		GLVector vct_r = new GLVector();
		float vx = vct0.x;	float vy = vct0.y;	float vz = vct0.z;	float vw = 1.0f;
		vct_r.x = vx * mat.Get(0, 0) + vy * mat.Get(1, 0) + vz * mat.Get(2, 0) + vw * mat.Get(3, 0);
		vct_r.y = vx * mat.Get(0, 1) + vy * mat.Get(1, 1) + vz * mat.Get(2, 1) + vw * mat.Get(3, 1);
		vct_r.z = vx * mat.Get(0, 2) + vy * mat.Get(1, 2) + vz * mat.Get(2, 2) + vw * mat.Get(3, 2);
		float w = vx * mat.Get(0, 3) + vy * mat.Get(1, 3) + vz * mat.Get(2, 3) + vw * mat.Get(3, 3);
		if( w != 0 ){
			vct_r.x /= w;	vct_r.y /= w;	vct_r.z /= w;
		}
		return vct_r;
	}
	
	// 座標変換4次元
	public static GLVector4 Transform4( GLVector4 vct0, GLMatrix mat ){
		// Unlike Transform, this keeps w and never divides, which lets ScreenToWorld chain three
		// transforms before reading the result.
		GLVector4 vct_r = new GLVector4();
		float vx = vct0.x;	float vy = vct0.y;	float vz = vct0.z;	float vw = vct0.w;
		vct_r.x = vx * mat.Get(0, 0) + vy * mat.Get(1, 0) + vz * mat.Get(2, 0) + vw * mat.Get(3, 0);
		vct_r.y = vx * mat.Get(0, 1) + vy * mat.Get(1, 1) + vz * mat.Get(2, 1) + vw * mat.Get(3, 1);
		vct_r.z = vx * mat.Get(0, 2) + vy * mat.Get(1, 2) + vz * mat.Get(2, 2) + vw * mat.Get(3, 2);
		vct_r.w = vx * mat.Get(0, 3) + vy * mat.Get(1, 3) + vz * mat.Get(2, 3) + vw * mat.Get(3, 3);
		return vct_r;
	}

	// 行列の積 (mat1 × mat2)
	public static GLMatrix MultiMatrix( GLMatrix mat1, GLMatrix mat2 ){
		// Entry (i,j) is row i of mat1 dotted with column j of mat2, so with the row-vector
		// Transform, MultiMatrix(A, B) applies A first, then B. Because a new matrix is returned,
		// both arguments may be the same object.
		GLMatrix mat = new GLMatrix();
		
		mat.Set( 0, 0, mat1.Get(0, 0) * mat2.Get(0, 0) + mat1.Get(0, 1) * mat2.Get(1, 0) + mat1.Get(0, 2) * mat2.Get(2, 0) + mat1.Get(0, 3) * mat2.Get(3, 0) );
		mat.Set( 0, 1, mat1.Get(0, 0) * mat2.Get(0, 1) + mat1.Get(0, 1) * mat2.Get(1, 1) + mat1.Get(0, 2) * mat2.Get(2, 1) + mat1.Get(0, 3) * mat2.Get(3, 1) );
		mat.Set( 0, 2, mat1.Get(0, 0) * mat2.Get(0, 2) + mat1.Get(0, 1) * mat2.Get(1, 2) + mat1.Get(0, 2) * mat2.Get(2, 2) + mat1.Get(0, 3) * mat2.Get(3, 2) );
		mat.Set( 0, 3, mat1.Get(0, 0) * mat2.Get(0, 3) + mat1.Get(0, 1) * mat2.Get(1, 3) + mat1.Get(0, 2) * mat2.Get(2, 3) + mat1.Get(0, 3) * mat2.Get(3, 3) );
		
		mat.Set( 1, 0, mat1.Get(1, 0) * mat2.Get(0, 0) + mat1.Get(1, 1) * mat2.Get(1, 0) + mat1.Get(1, 2) * mat2.Get(2, 0) + mat1.Get(1, 3) * mat2.Get(3, 0) );
		mat.Set( 1, 1, mat1.Get(1, 0) * mat2.Get(0, 1) + mat1.Get(1, 1) * mat2.Get(1, 1) + mat1.Get(1, 2) * mat2.Get(2, 1) + mat1.Get(1, 3) * mat2.Get(3, 1) );
		mat.Set( 1, 2, mat1.Get(1, 0) * mat2.Get(0, 2) + mat1.Get(1, 1) * mat2.Get(1, 2) + mat1.Get(1, 2) * mat2.Get(2, 2) + mat1.Get(1, 3) * mat2.Get(3, 2) );
		mat.Set( 1, 3, mat1.Get(1, 0) * mat2.Get(0, 3) + mat1.Get(1, 1) * mat2.Get(1, 3) + mat1.Get(1, 2) * mat2.Get(2, 3) + mat1.Get(1, 3) * mat2.Get(3, 3) );
		
		mat.Set( 2, 0, mat1.Get(2, 0) * mat2.Get(0, 0) + mat1.Get(2, 1) * mat2.Get(1, 0) + mat1.Get(2, 2) * mat2.Get(2, 0) + mat1.Get(2, 3) * mat2.Get(3, 0) );
		mat.Set( 2, 1, mat1.Get(2, 0) * mat2.Get(0, 1) + mat1.Get(2, 1) * mat2.Get(1, 1) + mat1.Get(2, 2) * mat2.Get(2, 1) + mat1.Get(2, 3) * mat2.Get(3, 1) );
		mat.Set( 2, 2, mat1.Get(2, 0) * mat2.Get(0, 2) + mat1.Get(2, 1) * mat2.Get(1, 2) + mat1.Get(2, 2) * mat2.Get(2, 2) + mat1.Get(2, 3) * mat2.Get(3, 2) );
		mat.Set( 2, 3, mat1.Get(2, 0) * mat2.Get(0, 3) + mat1.Get(2, 1) * mat2.Get(1, 3) + mat1.Get(2, 2) * mat2.Get(2, 3) + mat1.Get(2, 3) * mat2.Get(3, 3) );
		
		mat.Set( 3, 0, mat1.Get(3, 0) * mat2.Get(0, 0) + mat1.Get(3, 1) * mat2.Get(1, 0) + mat1.Get(3, 2) * mat2.Get(2, 0) + mat1.Get(3, 3) * mat2.Get(3, 0) );
		mat.Set( 3, 1, mat1.Get(3, 0) * mat2.Get(0, 1) + mat1.Get(3, 1) * mat2.Get(1, 1) + mat1.Get(3, 2) * mat2.Get(2, 1) + mat1.Get(3, 3) * mat2.Get(3, 1) );
		mat.Set( 3, 2, mat1.Get(3, 0) * mat2.Get(0, 2) + mat1.Get(3, 1) * mat2.Get(1, 2) + mat1.Get(3, 2) * mat2.Get(2, 2) + mat1.Get(3, 3) * mat2.Get(3, 2) );
		mat.Set( 3, 3, mat1.Get(3, 0) * mat2.Get(0, 3) + mat1.Get(3, 1) * mat2.Get(1, 3) + mat1.Get(3, 2) * mat2.Get(2, 3) + mat1.Get(3, 3) * mat2.Get(3, 3) );
		
		return mat;
	}
	
}
