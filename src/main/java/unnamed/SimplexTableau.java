/*
 * Goal row of a constraint solver whose variables each carry a nine-slot float vector, with slot 8
 * weighing most. updateFromRow substitutes another row into this one by adding scaled vectors and
 * adding or dropping variables. pickPivot picks, among variables whose highest non-zero slot is
 * negative, the one with the lexicographically smallest vector. The cursor is a shared pointer
 * that pickPivot, updateFromRow and toString each overwrite.
 */
package unnamed;

import java.util.Arrays;

public final class SimplexTableau extends ArrayRow {

    public Cursor2 cursor;
    /**
     * Number of active entries at the front of variables.
     */
    public int size;
    public SolverVariable[] variables;
    public SolverVariable[] sortedVariables;

    public SimplexTableau(SolverCache solverCache) {
        super(solverCache);
    }

    @Override
    public final SolverVariable pickPivot(boolean[] exclude) {
        SolverVariable worstVariable = null;
        int worstVariableIndex = -1;

        for (int variableIndex = 0; variableIndex < this.size; ++variableIndex) {
            SolverVariable currentVar = this.variables[variableIndex];
            // exclude is indexed by variable id, so it must be longer than the largest id.
            if (!exclude[currentVar.id]) {
                this.cursor.variable = currentVar;
                if (worstVariableIndex == -1) {
                    // Until a candidate exists, a variable qualifies only if its highest non-zero
                    // slot, scanning down from 8, is negative; an all-zero vector never qualifies.
                    for (int slot = 8; slot >= 0; --slot) {
                        float value = this.cursor.variable.values[slot];
                        if (value > 0.0F) {
                            break;
                        }

                        if (value < 0.0F) {
                            worstVariableIndex = variableIndex;
                            break;
                        }
                    }
                } else {
                    // A later variable replaces the candidate only when it is lexicographically
                    // smaller from slot 8 down, and ties keep the earlier one. For example, with
                    // slots 8 and 7, candidate (0, -2) loses to (0, -3) but stays against (0, -2).
                    for (int slot = 8; slot >= 0; --slot) {
                        float currentValue = this.cursor.variable.values[slot];
                        float bestValue = this.variables[worstVariableIndex].values[slot];
                        if (currentValue == bestValue) {
                            continue;
                        }

                        if (currentValue < bestValue) {
                            worstVariableIndex = variableIndex;
                        }
                        break;
                    }
                }
            }
        }

        if (worstVariableIndex != -1) {
            worstVariable = this.variables[worstVariableIndex];
        }

        return worstVariable;
    }
    @Override
    public final boolean isEmpty() {
        return size == 0;
    }
    @Override
    public final void updateFromRow(LinearSystem linearSystem, ArrayRow arrayRow, boolean checkNegatives) {
        // A row without a defining variable leaves this tableau unchanged.
        if (arrayRow.variable == null) {
            return;
        }
        float[] rowValues = arrayRow.variable.values;
        RowVariables rowVariables;
        int count = (rowVariables = arrayRow.variables).getSize();
        int index = 0;

        while (index < count) {
            SolverVariable rowVariable = rowVariables.getVariable(index);
            float multiplier = rowVariables.getVariableValue(index);
            this.cursor.variable = rowVariable;
            int i;
            // Variables already present get the scaled vector added. Slots under 1e-4 in magnitude
            // snap to 0, so 0.5 plus -0.49995 becomes 0, and a vector left all zero removes the
            // variable.
            if (rowVariable.inRow) {
                boolean allZero = true;

                for (i = 0; i < 9; ++i) {
                    float[] tableauValues = this.cursor.variable.values;
                    tableauValues[i] += rowValues[i] * multiplier;
                    if (Math.abs(this.cursor.variable.values[i]) < 1.0E-4F) {
                        this.cursor.variable.values[i] = 0.0F;
                    } else {
                        allZero = false;
                    }
                }

                if (allZero) {
                    this.removeVariable(this.cursor.variable);
                }
            } else {
                // New variables receive a snapped, scaled copy and are then added, which sets
                // inRow.
                for (i = 0; i < 9; ++i) {
                    float value = rowValues[i];
                    if (value != 0.0F) {
                        value *= multiplier;
                        if (Math.abs(value) < 1.0E-4F) {
                            value = 0.0F;
                        }

                        this.cursor.variable.values[i] = value;
                    } else {
                        this.cursor.variable.values[i] = 0.0F;
                    }
                }

                this.addVariable(rowVariable);
            }

            this.constant += arrayRow.constant * multiplier;
            ++index;
        }

        // removeVariable ignores the variable if it is absent.
        this.removeVariable(arrayRow.variable);
    }
    /**
     * Doubles the variables array when it is full, appends at index size, sets inRow and registers
     * this tableau through addToTableau.
     */
    public final void addVariable(SolverVariable variable) {
        if (this.size + 1 > this.variables.length) {
            this.variables = Arrays.copyOf(this.variables, this.variables.length * 2);
            this.sortedVariables = Arrays.copyOf(this.variables, this.variables.length * 2);
        }

        this.variables[this.size] = variable;
        ++this.size;
        int copyIndex;
        if (this.size > 1 && this.variables[this.size - 1].id > variable.id) {
            for (int sortIndex = 0; sortIndex < this.size; this.sortedVariables[sortIndex] = this.variables[sortIndex], ++sortIndex) {
            }

            Arrays.sort(this.sortedVariables, 0, this.size, new VariableComparator());

            for (copyIndex = 0; copyIndex < this.size; this.variables[copyIndex] = this.sortedVariables[copyIndex], ++copyIndex) {
            }
        }

        variable.inRow = true;
        variable.addToTableau(this);
    }
    /**
     * Shifts later entries left to keep their order, then clears inRow; an absent variable leaves
     * size and inRow unchanged.
     */
    public final void removeVariable(SolverVariable variable) {
        for (int index = 0; index < this.size; ++index) {
            if (this.variables[index] == variable) {
                while (index < this.size - 1) {
                    this.variables[index] = this.variables[index + 1];
                    ++index;
                }

                --this.size;
                variable.inRow = false;
                break;
            }
        }

    }
    @Override
    public final String toString() {
        // Printing moves cursor to each variable in turn and leaves it on the last one.
        Cursor2 i = this.cursor;
        String s = " goal -> (" + constant + ") : ";
        for (int k = 0; k < size; k++) {
            i.variable = variables[k];
            s = new StringBuilder(s).append(i).append(" ").toString();
        }
        return s;
    }


    public final class Cursor2 {

        public SolverVariable variable;

        @Override
        public final String toString() {
            String var = "[ ";
            // With a null variable no values are printed, and the variable is appended last.
            if (variable != null) {
                for (int i = 0; i < 9; ++i) {
                    var = new StringBuilder(var).append(variable.values[i]).append(" ").toString();
                }
            }

            var = CompatUtils.appendToNewBuilder(var, "] ").append(variable).toString();
            return var;
        }
    }

}
