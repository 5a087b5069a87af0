/*
 * Immutable element made of a required name, an optional value and an ordered array of name/value
 * parameters. Equality, hashing and toString all cover the name, the value and the parameters in
 * array order, while lookup by parameter name ignores case.
 */
package unnamed;

public final class HeaderElementEntry implements NamedValueElement, Cloneable {
	public final String elementName;
	public final String elementValue;
	public final NameValuePair2[] parameters;

	public HeaderElementEntry(String name, String value, NameValuePair2[] parameters) {
		// The name is required; the value may be null, and missing parameters become an empty
		// array so the loops below never see null.
		LangHelpers.notNull(name, "Name");
		this.elementName = name;
		this.elementValue = value;
		if (parameters != null) {
			this.parameters = parameters;
		} else {
			this.parameters = new NameValuePair2[0];
		}
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		// Object.clone is shallow, so the copy shares the parameters array.
		return super.clone();
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (other instanceof NamedValueElement) {
			HeaderElementEntry headerElement = (HeaderElementEntry) other;
			// Parameter arrays must match element by element in the same order; the value
			// comparison allows both values to be null.
			if (this.elementName.equals(headerElement.elementName) && LangHelpers.objectsEqual(this.elementValue, headerElement.elementValue) && LangHelpers.arraysEqual(this.parameters, headerElement.parameters)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final String getName() {
		return this.elementName;
	}

	@Override
	public final NameValuePair2 getParameterByName(String name) {
		for (NameValuePair2 parameter : this.parameters) {
			// Returns the first match in array order, ignoring case, so a lookup for "Q" finds a
			// parameter named "q"; returns null when none matches.
			if (parameter.getName().equalsIgnoreCase(name)) {
				return parameter;
			}
		}
		return null;
	}

	@Override
	public final NameValuePair2[] getParameters() {
		// Hands out a copy of the array so callers cannot replace the stored parameters; the
		// parameter objects themselves are shared.
		return (NameValuePair2[]) this.parameters.clone();
	}

	@Override
	public final String getValue() {
		return this.elementValue;
	}

	@Override
	public final int hashCode() {
		// Seeds with 17, then folds in the name, the value and each parameter in order, the same
		// fields equals compares.
		int hash = LangHelpers.hashObject(LangHelpers.hashObject(17, this.elementName), this.elementValue);
		for (NameValuePair2 parameter : this.parameters) {
			hash = LangHelpers.hashObject(hash, parameter);
		}
		return hash;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(this.elementName);
		// With name "text" and value "html" the result starts "text=html"; a null value leaves
		// just the name, and each parameter is appended after "; ".
		if (this.elementValue != null) {
			sb.append("=");
			sb.append(this.elementValue);
		}
		for (NameValuePair2 parameter : this.parameters) {
			sb.append("; ");
			sb.append(parameter);
		}
		return sb.toString();
	}
}
