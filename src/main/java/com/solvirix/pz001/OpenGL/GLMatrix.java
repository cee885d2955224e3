package com.solvirix.pz001.OpenGL;

/**
 * A 4x4 matrix stored row by row in m (element (row, col) at m[row*4+col]), the layout that
 * glLoadMatrixf reads for the row-vector convention of GLUty. A new matrix is the identity.
 */
public class GLMatrix {
	public float[] m = new float[16];

	public GLMatrix(){
		Identity();
	}

	public float Get( int row, int col ){
		return m[row * 4 + col];
	}

	public void Set( int row, int col, float val ){
		m[row * 4 + col] = val;
	}

	// 単位行列
	public void Identity(){
		for( int i = 0; i < 16; i++ ){
			m[i] = ( i % 5 == 0 ) ? 1.0f : 0.0f;
		}
	}

	// 逆行列 (Gauss-Jordan, partial pivoting); a singular matrix gives the identity
	public GLMatrix CalInvMat4x4(){
		double[][] a = new double[4][8];
		for( int r = 0; r < 4; r++ ){
			for( int c = 0; c < 4; c++ ) a[r][c] = Get( r, c );
			a[r][4 + r] = 1.0;
		}
		for( int c = 0; c < 4; c++ ){
			int piv = c;
			for( int r = c + 1; r < 4; r++ ){
				if( Math.abs( a[r][c] ) > Math.abs( a[piv][c] ) ) piv = r;
			}
			if( a[piv][c] == 0.0 ) return new GLMatrix();
			double[] t = a[c]; a[c] = a[piv]; a[piv] = t;
			double d = a[c][c];
			for( int k = 0; k < 8; k++ ) a[c][k] /= d;
			for( int r = 0; r < 4; r++ ){
				if( r == c || a[r][c] == 0.0 ) continue;
				double f = a[r][c];
				for( int k = 0; k < 8; k++ ) a[r][k] -= f * a[c][k];
			}
		}
		GLMatrix inv = new GLMatrix();
		for( int r = 0; r < 4; r++ ){
			for( int c = 0; c < 4; c++ ) inv.Set( r, c, (float)a[r][4 + c] );
		}
		return inv;
	}
}
