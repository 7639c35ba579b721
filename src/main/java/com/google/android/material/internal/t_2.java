package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

public class t_2 {
    // current text appearance
    private m8.d_2 f;
    // cached text width
    private float c;
    // whether the cached width must be measured again
    private boolean d = true;
    private final TextPaint a = new TextPaint(1);
    private WeakReference<b_2> e = new WeakReference<>(null);
    private final m8.f_2 b = new m8.f_2() {
        @Override
        public void a(int reason) {
            t_2.this.d = true;
            b_2 listener = t_2.this.e.get();
            if (listener != null) {
                listener.a();
            }
        }

        @Override
        public void b(Typeface typeface, boolean fontResolvedSynchronously) {
            if (!fontResolvedSynchronously) {
                t_2.this.d = true;
                b_2 listener = t_2.this.e.get();
                if (listener != null) {
                    listener.a();
                }
            }
        }
    };

    public interface b_2 {
        void a();

        int[] getState();

        boolean onStateChange(int[] state);
    }

    public t_2(b_2 delegate) {
        g(delegate);
    }

    private float c(CharSequence charSequence) {
        if (charSequence == null) {
            return 0.0f;
        }
        return this.a.measureText(charSequence, 0, charSequence.length());
    }

    public m8.d_2 d() {
        return this.f;
    }

    public TextPaint e() {
        return this.a;
    }

    public float f(String str) {
        if (!this.d) {
            return this.c;
        }
        float width = c(str);
        this.c = width;
        this.d = false;
        return width;
    }

    public void g(b_2 delegate) {
        this.e = new WeakReference<>(delegate);
    }

    public void h(m8.d_2 appearance, Context context) {
        if (this.f != appearance) {
            this.f = appearance;
            if (appearance != null) {
                appearance.o(context, this.a, this.b);
                b_2 listener = this.e.get();
                if (listener != null) {
                    this.a.drawableState = listener.getState();
                }
                appearance.n(context, this.a, this.b);
                this.d = true;
            }
            b_2 currentListener = this.e.get();
            if (currentListener != null) {
                currentListener.a();
                currentListener.onStateChange(currentListener.getState());
            }
        }
    }

    public void i(boolean dirty) {
        this.d = dirty;
    }

    public void j(Context context) {
        this.f.n(context, this.a, this.b);
    }
}
