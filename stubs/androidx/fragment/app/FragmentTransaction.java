// Stand-in for AndroidX FragmentTransaction: records add/replace/remove operations and an optional
// back-stack entry; commit hands them to the FragmentManager, which runs them on the main looper
// (or when the activity starts, whichever is first).
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    static final int ADD = 1, REPLACE = 2, REMOVE = 3;

    static final class Op {
        final int cmd;
        final int containerId;
        final Fragment fragment;
        final String tag;
        // fragments a replace took out of the container (put back when the entry is popped)
        final List<Fragment> removed = new ArrayList<>();

        Op(int cmd, int containerId, Fragment fragment, String tag) {
            this.cmd = cmd;
            this.containerId = containerId;
            this.fragment = fragment;
            this.tag = tag;
        }
    }

    private final FragmentManager manager;
    final List<Op> ops = new ArrayList<>();
    boolean addToBackStack;
    String name;
    private boolean committed;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    // add(containerViewId, fragment, tag)
    public FragmentTransaction b(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(ADD, containerViewId, fragment, tag));
        return this;
    }

    // replace(containerViewId, fragment, tag): the fragments in that container leave it
    public FragmentTransaction o(int containerViewId, Fragment fragment, String tag) {
        ops.add(new Op(REPLACE, containerViewId, fragment, tag));
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        ops.add(new Op(REMOVE, fragment.containerId, fragment, fragment.tag));
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        this.addToBackStack = true;
        this.name = name;
        return this;
    }

    // addToBackStack
    public FragmentTransaction f(String name) {
        return addToBackStack(name);
    }

    // commit: refused once the activity's state is saved
    public int g() {
        if (manager.I0()) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        return h();
    }

    // commitAllowingStateLoss
    public int h() {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
        return -1;
    }
}
