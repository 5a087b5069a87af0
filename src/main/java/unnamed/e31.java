/*
 * Declares fourteen methods, most taking a name string or a name and value pair; getParams and t
 * are deprecated.
 */
package unnamed;

public interface e31 {
    void F(q01[] headers);

    q01[] H(String name);

    void L(q01 header);

    void Q(String name, String value);

    void T(String name);

    boolean W(String name);

    q01 Y(String name);

    q01[] a0();

    void b0(String name, String value);

    ve2 c0();

    @Deprecated
    g31 getParams();

    t01 p(String name);

    t01 s();

    @Deprecated
    void t(g31 params);
}
