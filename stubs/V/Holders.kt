// Stand-in for CameraX classes that keep a future's completer.
package V

class k_2 {
    @JvmField var o: e0.i_2? = null
}

class m_2 {
    @JvmField var f0: e0.i_2? = null
}
