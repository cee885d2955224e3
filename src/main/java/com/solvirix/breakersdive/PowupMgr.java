/*
 * Tracks the in-game power-ups. For each power-up type it holds the data record for the player's
 * level, a remaining-time counter and an on-screen button for each equipped type. SetupSprites
 * builds the buttons and clears all state, so SetupPowupInfo must run after it to load the
 * records. A touch on a usable button spends one use and queues an action code in m_ActionArray.
 * RealtimeJob counts running timers down and queues an off code when the laser or long timer ends.
 * Draw shows each button as usable or not, with a time bar while its timer runs and the remaining
 * uses otherwise.
 */
package com.solvirix.breakersdive;

import android.view.MotionEvent;

import com.solvirix.pz001.OpenGL.GLUty;
import com.solvirix.pz001.OpenGL.GLVector;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

//=============================================================================
//強化管理
//=============================================================================
public class PowupMgr {

    // 発動アクション
    static final int ACT_BOMB_OFF   = 21;
    /**
     * Action codes for m_ActionArray. The on codes run 0 to 8, and each off code is its on code
     * plus 20, e.g. laser on 3 and off 23. This class queues only the laser and long off codes
     * itself.
     */
    static final int ACT_BOMB_ON    = 1;
    static final int ACT_COMBO_OFF  = 22;
    static final int ACT_COMBO_ON   = 2;
    static final int ACT_FLASH_ON   = 0;
    static final int ACT_JOKER_ON   = 8;
    static final int ACT_KNIGHT_ON  = 7;
    static final int ACT_LASER_OFF  = 23;
    static final int ACT_LASER_ON   = 3;
    static final int ACT_LONG_OFF   = 25;
    static final int ACT_LONG_ON    = 5;
    static final int ACT_MAGNET_OFF = 26;
    static final int ACT_MAGNET_ON  = 6;
    static final int ACT_MULTI_ON   = 4;

    //強化タイプデータ
    public class TypeInfo {
        /**
         * m_TypePowup stays null until SetupPowupInfo fills it. m_nCounter counts down by one per
         * RealtimeJob call, and m_nCounterMax keeps the starting value as the full length of the
         * time bar.
         */
        DataPowup.TypePowup m_TypePowup;                                            // 強化データ
        int                 m_nCounter;                                             // カウンタ(残り時間)
        int                 m_nCounterMax;                                          // カウンタの最大値

        //コンストラクタ
        public TypeInfo() {

            Init();
        }

        //データ初期化
        public void Init() {
            m_TypePowup     = null;
            m_nCounter      = 0;
            m_nCounterMax   = 0;
        }

    }
    /**
     * Indexed by power-up type from 0 to TYPE_MAX-1. The constructor fills every slot, so entries
     * are never null.
     */
    public TypeInfo[]                   m_TypeInfo = new TypeInfo[DataPowup.TYPE_MAX];        //強化
    public ArrayList<CSpriteChip>       m_SpriteChipArray;      //強化グラフィックリスト

    /**
     * Holds on codes, which are the touched type numbers, and ACT_LASER_OFF / ACT_LONG_OFF from
     * the countdown. Other code reads them, and SetupSprites clears the list.
     */
    public ArrayList<Integer>           m_ActionArray;
    /**
     * Scratch vector reused by each screen-to-world conversion in this class.
     */
    GLVector                            m_GLVector_Temp;

    public PowupMgr() {

        // 強化タイプの生成
        for (int nIdx=0; nIdx<DataPowup.TYPE_MAX; nIdx++) {
            m_TypeInfo[nIdx] = new TypeInfo();
        }
        // Must run after the loop above, because Init is called on every slot.
        ClearTypeCounter();

        m_SpriteChipArray   = new ArrayList<CSpriteChip>();
        m_ActionArray       = new ArrayList<Integer>();
        m_GLVector_Temp     = new GLVector();
    }

    // 強化情報の設定
    public void SetupPowupInfo() {

        // Looks up the record at the player's level for each type. If there is none, the level 1
        // record is used instead. If that is also missing, the slot stays null, and
        // SetTypeCounter, IsTypeActionOK and Draw check for that case.
        for (int nIdx=0; nIdx<DataPowup.TYPE_MAX; nIdx++) {
            int nPowupLV = Global.m_Game.m_DataPlayer.Powup_GetLV(nIdx);
            m_TypeInfo[nIdx].m_TypePowup = Global.m_Game.m_DataPowup.FindRecord(nIdx, nPowupLV);
            if ( m_TypeInfo[nIdx].m_TypePowup==null ) {
                // データが無かったらLV1を代わりに使う
                m_TypeInfo[nIdx].m_TypePowup = Global.m_Game.m_DataPowup.FindRecord(nIdx, 1);
            }
        }

    }

    // カウンタのクリア
    public void ClearTypeCounter() {
        // Init also drops the records, so SetupPowupInfo is needed again before timers or uses can
        // work.
        for (int nIdx=0; nIdx<DataPowup.TYPE_MAX; nIdx++) {
            m_TypeInfo[nIdx].Init();
        }
    }

    // タイプカウンタの設定
    public void SetTypeCounter(int Type) {

        // Starts the timer at the record's m_Time and sets the max to the same value, so the bar
        // starts full. Out-of-range types and missing records are ignored.
        if (0<=Type && Type<m_TypeInfo.length) {
            if (m_TypeInfo[Type].m_TypePowup!=null) {
                int counter = m_TypeInfo[Type].m_TypePowup.m_Time;
                m_TypeInfo[Type].m_nCounter = counter;
                m_TypeInfo[Type].m_nCounterMax = counter;
            }
        }
    }
    /**
     * Out-of-range types read as 0, the same value as an idle timer.
     */
    public int GetTypeCounter(int Type) {
        if (0<=Type && Type<m_TypeInfo.length) {
            return m_TypeInfo[Type].m_nCounter;
        }
        return 0;
    }
    /**
     * Changes only the remaining count. The max is kept, so the bar shows Count against the last
     * started time.
     */
    public void SetTypeCounter(int Type, int Count) {
        if (0<=Type && Type<m_TypeInfo.length) {
            m_TypeInfo[Type].m_nCounter = Count;
        }
    }

    // タイプ情報の取得
    public TypeInfo GetTypeInfo(int Type) {
        if (0<=Type && Type<m_TypeInfo.length) {
            return m_TypeInfo[Type];
        }
        return null;
    }

    // タイプ使用回数の加算
    public void AddTypeUsedCounter(int Type, int Count) {
        // Add a negative Count to spend uses. The result is clamped at zero, e.g. 1 use plus -3
        // gives -2, which is stored as 0.
        if (0<=Type && Type<m_TypeInfo.length) {
            m_TypeInfo[Type].m_TypePowup.m_UseCounts += Count;
            if (m_TypeInfo[Type].m_TypePowup.m_UseCounts<0) {
                m_TypeInfo[Type].m_TypePowup.m_UseCounts = 0;
            }
        }
    }

    // 使用条件
    public boolean IsTypeActionOK(int Type) {
        // A type is usable only when its record exists, at least one use is left and its timer is
        // not running. While the timer is above zero, the type cannot be fired again.
        if (
            0<=Type && Type<m_TypeInfo.length
            && m_TypeInfo[Type].m_TypePowup!=null
            && m_TypeInfo[Type].m_TypePowup.m_UseCounts>0
            && GetTypeCounter(Type)<=0
        ) {
            return true;
        }
        return false;
    }

    // スプライトのセットアップ
    public void SetupSprites() {
        // This nulls the records as well, so SetupPowupInfo has to be called after SetupSprites,
        // not before it.
        ClearTypeCounter();
        m_SpriteChipArray.clear();
        m_ActionArray.clear();

        // Buttons are built in equip order. The y of each button depends on how many buttons were
        // added before it.
        int nSize = Global.m_Game.m_DataPlayer.m_EquipPowup.size();
        for (int nIdx=0; nIdx<nSize; nIdx++) {
            SetupSprites(Global.m_Game.m_DataPlayer.m_EquipPowup.get(nIdx));
        }
    }
    public void SetupSprites(int nType) {
        GLUty.ScreenToWorld(0, 0, m_GLVector_Temp);
        float LineX     = (m_GLVector_Temp.x+0.35f) * -1;
        int   count     = m_SpriteChipArray.size();
        float Sx        = LineX;
        // Buttons stack down from y 5 in steps of 2: the first is at 5, the second at 3 and the
        // third at 1.
        float Sy        = 5f - count*2f;
        CSpriteChip     sprite = new CSpriteChip();

        // Type n gets texture 60+n and item number n. Draw and onTouchEvent use the item number to
        // map a button back to its type. Types outside 0 to 8 get neither value set here.
        if (nType==0) { sprite.SetTexNo(60);    sprite.SetItemNo(0); }
        if (nType==1) { sprite.SetTexNo(61);    sprite.SetItemNo(1); }
        if (nType==2) { sprite.SetTexNo(62);    sprite.SetItemNo(2); }
        if (nType==3) { sprite.SetTexNo(63);    sprite.SetItemNo(3); }
        if (nType==4) { sprite.SetTexNo(64);    sprite.SetItemNo(4); }
        if (nType==5) { sprite.SetTexNo(65);    sprite.SetItemNo(5); }
        if (nType==6) { sprite.SetTexNo(66);    sprite.SetItemNo(6); }
        if (nType==7) { sprite.SetTexNo(67);    sprite.SetItemNo(7); }
        if (nType==8) { sprite.SetTexNo(68);    sprite.SetItemNo(8); }

        sprite.SetPos(Sx, Sy);
        sprite.SetSize(0.7f, 0.7f);
        sprite.SetAngle(0f);
        // Draw replaces this chip number every frame, based on the usable check.
        sprite.SetChipStep(2, 1);
        sprite.SetChipNo(1);

        m_SpriteChipArray.add(sprite);
    }


    //サーフェースが変更された時の処理
    void onSurfaceChanged(int nWidth, int nHeight)  {

        //画面サイズに合わせて再配置
        GLUty.ScreenToWorld(nWidth, 0, m_GLVector_Temp);
        // Moves each button's x to the world x of the screen's right edge less two button widths.
        // Its y is kept.
        float LeftLineX = m_GLVector_Temp.x;

        int   count     = m_SpriteChipArray.size();
        for (int nIdx=0;nIdx<count;nIdx++)  {
            CSprite sprite = m_SpriteChipArray.get(nIdx);
            sprite.SetPos(
                LeftLineX - sprite.m_Width*2f,
                sprite.m_Sy
            );
        }
    }

    //描画処理
    public void Draw(GL10 gl) {
        int count = m_SpriteChipArray.size();
        for (int spIdx=0; spIdx<count; spIdx++) {
            Draw(gl, spIdx);
        }
    }

    //描画処理(スプライトID指定)
    public void Draw(GL10 gl, int nSpriteID) {
        CSpriteChip sprite = m_SpriteChipArray.get(nSpriteID);
        // A button whose item number is not a valid type is not drawn at all.
        int         type   = sprite.GetItemNo();

        if (0<=type && type<m_TypeInfo.length) {
            TypeInfo   info = m_TypeInfo[type];

            // 使用可能
            if ( IsTypeActionOK(type) ) {
                // Chip 1 marks a usable button and chip 0 an unusable one.
                sprite.SetChipNo(1);
            }
            else {
                sprite.SetChipNo(0);
            }

            // スプライトの描画
            sprite.Draw(gl);

            // 発動カウンタ
            if (info.m_nCounter > 0) {
                // While the timer runs, the bar is drawn instead of the use count. The frame is
                // 80% of the button width and sits below the button.
                float BarWidth = sprite.m_Width * 0.8f;

                // Barの枠を描画
                GameUtyOpenGL.BindTexture(gl, 53);
                gl.glPushMatrix();
                gl.glTranslatef(sprite.m_Sx, sprite.m_Sy - (sprite.m_Height * 1.2f), 0f);
                gl.glRotatef(0f, 0f, 0f, 1f);
                gl.glScalef(BarWidth, 0.08f, 1f);
                gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
                gl.glPopMatrix();

                // Barに残り時間を描画
                GameUtyOpenGL.BindTexture(gl, 54);
                // The fill ratio is remaining time over starting time. For example, 30 of 120
                // gives 0.25, so the fill is a quarter of the frame width and is shifted left by
                // the width it lacks.
                float DispPer    = (float)info.m_nCounter / (float)info.m_nCounterMax; // 表示割合
                float LifeDispWidth = BarWidth * DispPer;
                gl.glPushMatrix();
                gl.glTranslatef(sprite.m_Sx - (BarWidth - LifeDispWidth), sprite.m_Sy - (sprite.m_Height * 1.2f), 0f);
                gl.glRotatef(0f, 0f, 0f, 1f);
                gl.glScalef(LifeDispWidth, 0.08f, 1f);
                gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
                gl.glPopMatrix();

            }

            // コスト(回数)
            else
            if (info.m_TypePowup!=null) {
                // With no timer running, the remaining uses are drawn instead.
                DrawCost(gl, info.m_TypePowup.m_UseCounts, sprite);
            }
        }
    }

    // コスト(回数)の描画
    private void DrawCost(GL10 gl, int nCost, CSprite sprite) {
        // A negative count draws nothing.
        if (nCost<0) return;
        // Digits are drawn right to left, starting one digit step right of the button centre. For
        // 125: 5 at Bx, 2 at Bx-0.42, 1 at Bx-0.84, then the loop stops. Above 9999 only the
        // lowest four digits appear.
        int         nDispStep    = 4;           // 表示桁数
        float       num_width    = 0.25f;
        float       num_height   = 0.25f;
        float       num_dispstep = 0.42f;
        float       Bx           = sprite.m_Sx + ((2*num_dispstep)/2);
        float       By           = sprite.m_Sy - (sprite.m_Height*0.60f);
        int         nDispChips;                 // 表示するチップ番号
        float       Dx, Dy;

        // Sets the box vertex and texture-coordinate pointers that every digit quad below draws
        // with.
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleVertexBuffer());
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, GameUtyOpenGL.getBoxTriangleTextureBuffer());

        for (int nIdx = 0;  nIdx<nDispStep; nIdx++) {
            // The digit is taken before the stop check, and the check skips the first pass, so a
            // count of 0 still shows one 0.
            nDispChips = nCost % 10;

            // 次が無かったら終了
            if (nIdx>0 && nCost<=0) break;
            nCost /= 10;

            // デジットの描画
            Dx = Bx - (nIdx * num_dispstep);
            Dy = By;

            // Each digit picks its texture by a fixed offset from its value.
            GameUtyOpenGL.BindTexture(gl, nDispChips + 29);
            gl.glPushMatrix();
            gl.glTranslatef(Dx, Dy, 0f);
            gl.glRotatef(0f, 0f, 0f, 1f);
            gl.glScalef(num_width, num_height, 1f);
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 6);
            gl.glPopMatrix();
        }
    }

    // タッチ処理
    // Action : タッチアクション
    // Sx     : スクリーンのＸ座標
    // Sy     : スクリーンのＹ座標
    public boolean onTouchEvent(int Action, float Sx, float Sy) {
        // The touch point is offset by the camera position before hit testing against the buttons.
        GLVector    vct_cam   = GLUty.GetCameraPos();
        float       localX    = Sx - vct_cam.x;
        float       localY    = Sy - vct_cam.y;
        boolean     bAction   = false;

        int count = m_SpriteChipArray.size();
        for (int spIdx=0; spIdx<count; spIdx++) {
            CSpriteChip sprite = m_SpriteChipArray.get(spIdx);
            if (sprite.IsHit(localX, localY)) {

                // A hit with any action makes the method return true. The loop does not stop at
                // the first hit, so every button under the point is handled.
                bAction = true;

                // 使用
                if (Action==MotionEvent.ACTION_DOWN
                    || Action==MotionEvent.ACTION_POINTER_DOWN
                    ) {

                    int nType = sprite.GetItemNo();

                    // Spends one use, plays the power-up sound and queues the type number as its ON
                    // action. The timer is not started here.
                    if (IsTypeActionOK(nType)) {

                        // 回数を減らす
                        AddTypeUsedCounter(nType, -1);
                        Global.m_Game.m_SoundMgr.PlaySE(Global.SNDID_SE_POWUP);

                        // 発動する
                        m_ActionArray.add(nType);
                    }
                }
            }
        }

        return bAction;
    }


    // リアルタイムジョブ
    public void RealtimeJob() {
        // Each call lowers every running timer by one.
        CountDown_TypeCounter();
    }

    // タイプカウンタのカウントダウン
    private void CountDown_TypeCounter() {
        int nMax = m_TypeInfo.length;
        for (int nIdx=0; nIdx<nMax; nIdx++) {

            // 残っていたら実行
            if (m_TypeInfo[nIdx].m_nCounter>0) {
                // An off code is queued only on the call that takes the counter from 1 to 0. Later
                // calls skip the slot because the counter is no longer above zero. The other types
                // end their timers without queuing anything.
                m_TypeInfo[nIdx].m_nCounter--;

                // レーザーの時間が切れた
                if (m_TypeInfo[nIdx].m_nCounter<=0
                    && nIdx==DataPowup.TYPE_LASER
                    ) {
                    m_ActionArray.add(ACT_LASER_OFF);
                }

                // ロングパドルの時間が切れた
                if (m_TypeInfo[nIdx].m_nCounter<=0
                    && nIdx==DataPowup.TYPE_LONG
                    ) {
                    m_ActionArray.add(ACT_LONG_OFF);
                }
            }
        }
    }
}
