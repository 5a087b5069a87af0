/*
 * Holds two fields whose real types depend on the constructor used: int frame and float fraction
 * arrays, growing lists of int arrays and strings, or a scope and a name. Each method casts the
 * fields to the shape it expects, so addKeyframe works only after the no-argument constructor and
 * applyTo only after the scope-and-string one; other pairings throw ClassCastException.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Keyframe container for numerical values.
 *
 */
public final class FloatKeyframes implements RequestInterceptor2 {

  public final Object mScope;
  public final Serializable mKeyframes;

  /**
   * Copies both lists element by element; a second list shorter than the first makes get throw.
   */
  public FloatKeyframes(ArrayList<Integer> arr, ArrayList<Float> a) {
    int len = arr.size();
    this.mScope = new int[len];
    this.mKeyframes = new float[len];

    for (int i = 0; i < len; i++) {
      ((int[]) this.mScope)[i] = arr.get(i);
      ((float[]) this.mKeyframes)[i] = a.get(i);
    }
  }

  public void addKeyframe(String str, int[] arr) {
    ((ArrayList<int[]>) this.mScope).add(arr);
    ((ArrayList<String>) this.mKeyframes).add(str);
  }

  @Override
  public Scope2 applyTo(JsValue jsVal) {
    Scope2 scope = (Scope2) this.mScope;
    // Calls declare on the stored scope with the stored string and the given value, then returns
    // that same scope.
    scope.declare((String) this.mKeyframes, jsVal);
    return scope;
  }

  public FloatKeyframes() {
    this.mScope = new ArrayList<int[]>();
    this.mKeyframes = new ArrayList<String>();
  }

  public FloatKeyframes(Scope2 scope, String str) {
    this.mScope = scope;
    this.mKeyframes = str;
  }

  /**
   * Frames 10 and 30, for example, pair with fractions 0 and 1; the three-frame form adds 0.5 for
   * the middle frame.
   */
  public FloatKeyframes(int startFrame, int endFrame) {
    this.mScope = new int[]{startFrame, endFrame};
    this.mKeyframes = new float[]{0.0f, 1.0f};
  }

  public FloatKeyframes(int startFrame, int midFrame, int endFrame) {
    this.mScope = new int[]{startFrame, midFrame, endFrame};
    this.mKeyframes = new float[]{0.0f, 0.5f, 1.0f};
  }
}
