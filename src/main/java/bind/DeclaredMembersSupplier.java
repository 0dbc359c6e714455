/*
 * Holds a Model.Members with its Model and returns Model.Members.loadDeclared for that pair on
 * each invoke, so loading waits until called.
 */
package bind;

import functions.Function0;

class DeclaredMembersSupplier implements Function0 {

    private final Model.Members members;

    private final Model model;

    public DeclaredMembersSupplier(Model.Members members, Model model) {
        this.members = members;
        this.model = model;
    }

    @Override
    public Object invoke() {
        return Model.Members.loadDeclared(members, model);
    }

}
