package app.handlers;

import android.widget.Toast;

import java.util.List;

import m3.f2_2;
import m3.g2_2;
import m3.q1_2;
import m3.t1_2;
import m3.y2_2;

import org.tallelia.miniplayer.Activity.PlayerActivity;

/**
 * Player event listener whose only action is S, which shows an error's message as a toast; every
 * other callback is left empty.
 */
public final class PlayerEventListener implements g2_2.c_2 {
    public final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void A(final List list) {
    }

    @Override
    public final void B(final p4.c_2 group) {
    }

    @Override
    public final void D() {
    }

    @Override
    public final void I(final int n) {
    }

    @Override
    public final void M(final g2_2.b_2 commands) {
    }

    @Override
    public final void N(final boolean b) {
    }

    @Override
    public final void O(final m3.o_2 error) {
    }

    @Override
    public final void P(final int n, final boolean b) {
    }

    @Override
    public final void Q(final float n) {
    }

    @Override
    public final void R(final y2_2 tracks) {
    }

    @Override
    public final void S(final m3.o_2 error) {
        // The message comes straight from the error; a short toast keeps playback on screen.
        Toast.makeText(this.activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void T(final f2_2 parameters) {
    }

    @Override
    public final void U(final int n) {
    }

    @Override
    public final void X(final boolean b) {
    }

    @Override
    public final void Z(final int n, final boolean b) {
    }

    @Override
    public final void a0(final t1_2 metadata) {
    }

    @Override
    public final void b(final d5.w_2 videoSize) {
    }

    @Override
    public final void b0(final int n) {
    }

    @Override
    public final void f0(final int n) {
    }

    @Override
    public final void g0(final int n, final boolean b) {
    }

    @Override
    public final void h0(final int n, final g2_2.d_2 oldPosition, final g2_2.d_2 newPosition) {
    }

    @Override
    public final void i0(final q1_2 item, final int n) {
    }

    @Override
    public final void k0(final int n, final int n2) {
    }

    @Override
    public final void m0(final g2_2.a_2 attributes) {
    }

    @Override
    public final void n0(final m3.n_2 info) {
    }

    @Override
    public final void o0(final boolean b) {
    }

    @Override
    public final void p() {
    }

    @Override
    public final void v() {
    }

    @Override
    public final void w(final e4.a_2 entries) {
    }

    @Override
    public final void x() {
    }

    @Override
    public final void y(final boolean b) {
    }
}
