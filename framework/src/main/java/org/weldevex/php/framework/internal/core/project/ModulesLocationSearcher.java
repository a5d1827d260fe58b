/*
 * Finds, in the parsed tree of a PHP file, the array stored under a given key at a given array
 * nesting depth, and records source offsets for inserting into it or replacing it. As the walk
 * proceeds, visit(ArrayCreation) raises arrayDepth and endVisit(ArrayCreation) lowers it, so the
 * counter always equals the number of array literals currently open. At the configured depth,
 * visit(ArrayElement) lets the walk continue only into the element whose key matches. That way the
 * only array seen one level deeper is the matched value. Results are left in public fields that
 * callers read after the walk; beginPosition, appendPosition, valueStart and valueEnd stay -1 when
 * no key matches, and nothing resets them, so each search needs a new instance. The walk does not
 * descend into class, interface, trait, function, method or closure declarations, so arrays
 * written inside them never count.
 */
package org.weldevex.php.framework.internal.core.project;

import java.util.List;

import org.eclipse.php.internal.core.ast.nodes.ASTError;
import org.eclipse.php.internal.core.ast.nodes.ASTNode;
import org.eclipse.php.internal.core.ast.nodes.ArrayAccess;
import org.eclipse.php.internal.core.ast.nodes.ArrayCreation;
import org.eclipse.php.internal.core.ast.nodes.ArrayElement;
import org.eclipse.php.internal.core.ast.nodes.Assignment;
import org.eclipse.php.internal.core.ast.nodes.BackTickExpression;
import org.eclipse.php.internal.core.ast.nodes.Block;
import org.eclipse.php.internal.core.ast.nodes.BreakStatement;
import org.eclipse.php.internal.core.ast.nodes.CastExpression;
import org.eclipse.php.internal.core.ast.nodes.CatchClause;
import org.eclipse.php.internal.core.ast.nodes.ChainingInstanceCall;
import org.eclipse.php.internal.core.ast.nodes.ClassDeclaration;
import org.eclipse.php.internal.core.ast.nodes.ClassInstanceCreation;
import org.eclipse.php.internal.core.ast.nodes.ClassName;
import org.eclipse.php.internal.core.ast.nodes.CloneExpression;
import org.eclipse.php.internal.core.ast.nodes.Comment;
import org.eclipse.php.internal.core.ast.nodes.ConditionalExpression;
import org.eclipse.php.internal.core.ast.nodes.ConstantDeclaration;
import org.eclipse.php.internal.core.ast.nodes.ContinueStatement;
import org.eclipse.php.internal.core.ast.nodes.DeclareStatement;
import org.eclipse.php.internal.core.ast.nodes.DereferenceNode;
import org.eclipse.php.internal.core.ast.nodes.DoStatement;
import org.eclipse.php.internal.core.ast.nodes.EchoStatement;
import org.eclipse.php.internal.core.ast.nodes.EmptyStatement;
import org.eclipse.php.internal.core.ast.nodes.Expression;
import org.eclipse.php.internal.core.ast.nodes.ExpressionStatement;
import org.eclipse.php.internal.core.ast.nodes.FieldAccess;
import org.eclipse.php.internal.core.ast.nodes.FieldsDeclaration;
import org.eclipse.php.internal.core.ast.nodes.ForEachStatement;
import org.eclipse.php.internal.core.ast.nodes.ForStatement;
import org.eclipse.php.internal.core.ast.nodes.FormalParameter;
import org.eclipse.php.internal.core.ast.nodes.FullyQualifiedTraitMethodReference;
import org.eclipse.php.internal.core.ast.nodes.FunctionDeclaration;
import org.eclipse.php.internal.core.ast.nodes.FunctionInvocation;
import org.eclipse.php.internal.core.ast.nodes.FunctionName;
import org.eclipse.php.internal.core.ast.nodes.GlobalStatement;
import org.eclipse.php.internal.core.ast.nodes.GotoLabel;
import org.eclipse.php.internal.core.ast.nodes.GotoStatement;
import org.eclipse.php.internal.core.ast.nodes.Identifier;
import org.eclipse.php.internal.core.ast.nodes.IfStatement;
import org.eclipse.php.internal.core.ast.nodes.IgnoreError;
import org.eclipse.php.internal.core.ast.nodes.InLineHtml;
import org.eclipse.php.internal.core.ast.nodes.Include;
import org.eclipse.php.internal.core.ast.nodes.InfixExpression;
import org.eclipse.php.internal.core.ast.nodes.InstanceOfExpression;
import org.eclipse.php.internal.core.ast.nodes.InterfaceDeclaration;
import org.eclipse.php.internal.core.ast.nodes.LambdaFunctionDeclaration;
import org.eclipse.php.internal.core.ast.nodes.ListVariable;
import org.eclipse.php.internal.core.ast.nodes.MethodDeclaration;
import org.eclipse.php.internal.core.ast.nodes.MethodInvocation;
import org.eclipse.php.internal.core.ast.nodes.NamespaceDeclaration;
import org.eclipse.php.internal.core.ast.nodes.NamespaceName;
import org.eclipse.php.internal.core.ast.nodes.PHPArrayDereferenceList;
import org.eclipse.php.internal.core.ast.nodes.ParenthesisExpression;
import org.eclipse.php.internal.core.ast.nodes.PostfixExpression;
import org.eclipse.php.internal.core.ast.nodes.PrefixExpression;
import org.eclipse.php.internal.core.ast.nodes.Program;
import org.eclipse.php.internal.core.ast.nodes.Quote;
import org.eclipse.php.internal.core.ast.nodes.Reference;
import org.eclipse.php.internal.core.ast.nodes.ReflectionVariable;
import org.eclipse.php.internal.core.ast.nodes.ReturnStatement;
import org.eclipse.php.internal.core.ast.nodes.Scalar;
import org.eclipse.php.internal.core.ast.nodes.SingleFieldDeclaration;
import org.eclipse.php.internal.core.ast.nodes.StaticConstantAccess;
import org.eclipse.php.internal.core.ast.nodes.StaticFieldAccess;
import org.eclipse.php.internal.core.ast.nodes.StaticMethodInvocation;
import org.eclipse.php.internal.core.ast.nodes.StaticStatement;
import org.eclipse.php.internal.core.ast.nodes.SwitchCase;
import org.eclipse.php.internal.core.ast.nodes.SwitchStatement;
import org.eclipse.php.internal.core.ast.nodes.ThrowStatement;
import org.eclipse.php.internal.core.ast.nodes.TraitAlias;
import org.eclipse.php.internal.core.ast.nodes.TraitAliasStatement;
import org.eclipse.php.internal.core.ast.nodes.TraitDeclaration;
import org.eclipse.php.internal.core.ast.nodes.TraitPrecedence;
import org.eclipse.php.internal.core.ast.nodes.TraitPrecedenceStatement;
import org.eclipse.php.internal.core.ast.nodes.TraitUseStatement;
import org.eclipse.php.internal.core.ast.nodes.TryStatement;
import org.eclipse.php.internal.core.ast.nodes.UnaryOperation;
import org.eclipse.php.internal.core.ast.nodes.UseStatement;
import org.eclipse.php.internal.core.ast.nodes.UseStatementPart;
import org.eclipse.php.internal.core.ast.nodes.Variable;
import org.eclipse.php.internal.core.ast.nodes.WhileStatement;
import org.eclipse.php.internal.core.ast.visitor.AbstractVisitor;
import org.eclipse.php.internal.core.compiler.ast.parser.ASTUtils;

/**
 * Visitor with supplement data object to determine location of
 * module definition in bootstrap file.
 * Supports project structure:
 * 'resources' =&gt; array(
 *      'modules' =&gt; array(
 *           'modulename' =&gt; ... 
 * 
 */
public class ModulesLocationSearcher extends AbstractVisitor {
    /**
     * Number of ArrayCreation nodes enclosing the current node, counting the one just entered; the
     * outermost array literal is depth 1, so a depth of 0 means no array is open.
     */
    private int arrayDepth;
    /**
     * Set true on entering a return statement and false on leaving it; visit(ArrayCreation) and
     * visit(ArrayElement) do not consult it.
     */
    private boolean insideReturnStmt;
    // -1 if we ware not search modules
    public int beginPosition = -1; // we found the modules, but not config modules in it. 
    /**
     * Offset where a new entry can be inserted into the matched array: just after its last
     * element, or on its closing bracket when it is empty.
     */
    public int appendPosition = -1;
    /**
     * True when the matched array already has elements, so an inserted entry must be preceded by a
     * comma; false for an empty array.
     */
    public boolean appendComma = false;
    /**
     * Key compared, after quote stripping, against the string keys of elements at searchedLevel;
     * the comparison is exact and case-sensitive.
     */
    private String searchedKeyName;
    // default lever of 'resource' => array() element
    private int searchedLevel;     
    /**
     * Offsets of the value expression of the matching element, whatever its kind, so callers can
     * replace it; each later match overwrites them.
     */
    public int valueStart = -1;  // value 'modulename' => ... 
    public int valueEnd = -1;
	private int appendp;
	/**
	 * End offset of the array literal at searchedLevel; every array at that depth assigns it, so
	 * the last one visited wins, even when none of its keys match.
	 */
	public int parentEnd = -1;
    
	/**
	 * level counts array literals from the outermost, including the one holding the key. With the
	 * keys 'resources' and 'modules' as in the class comment, and a file returning
	 * array('resources' => array('modules' => array(...))), level 2 finds 'modules'. The array
	 * under it is at depth 3.
	 */
	public ModulesLocationSearcher(String keyName, int level) { 
        this.searchedKeyName = keyName;
        this.searchedLevel = level;
    } 
	
    /**
     * The pre- and post-visit hooks do nothing; all the work happens in the type-specific visit
     * methods.
     */
    public void preVisit(ASTNode node) { 
    } 
    
    public void postVisit(ASTNode node) { 
    } 
    
    public boolean visit(ArrayAccess el) { 
        return true; 
    } 
    
    public void endVisit(ArrayAccess el) { 
    } 
    
    /**
     * The increment comes first, so the depth tests below see this array's own level.
     */
    public boolean visit(ArrayCreation el) { 
        arrayDepth++;
        // Arrays at this depth hold the searched key, so this records the end of each candidate
        // parent.
        if ( arrayDepth == searchedLevel ) {
            parentEnd = el.getEnd();
        }
        // An array at this depth is reachable only through the value of an element whose key
        // matched, because visit(ArrayElement) stops the walk at all others. If that value
        // contains several arrays, such as two arguments of one call, the last one visited
        // overwrites these fields.
        if ( arrayDepth == searchedLevel + 1 ) {
            List<ArrayElement> elements = el.elements();
            // Example: for array('a' => 1) the insertion point is the end of the element 'a' => 1.
            // A new entry comes after it, so a separating comma is requested.
            if ( elements != null && elements.size() != 0 ) {
            		ArrayElement last = elements.get( elements.size() - 1); // should be paranoic - check key/val!
            		beginPosition = el.getStart();
                appendPosition = last.getEnd();
                appendComma = true;
            } else {
            		// With no elements, the point is one before the exclusive end, on the closing
            		// bracket, so inserted text lands inside the brackets. An array( ) spanning
            		// offsets 100 to 107 gives 106, with no comma.
            		beginPosition = el.getStart();
                appendPosition = el.getEnd() - 1;
                appendComma = false;
            }
        }
        return true; 
    } 
    
    /**
     * Lowering the depth here restores the parent array's level. visit(ArrayCreation) always
     * returns true, so each array entered is also left here and the counter never drifts.
     */
    public void endVisit(ArrayCreation el) {  
        arrayDepth--;
    } 
    
    /**
     * Elements above searchedLevel are descended into, so the searched level can be reached. At
     * searchedLevel, only an element whose key matches is descended into. Deeper elements are
     * skipped, along with any arrays nested in them. So are elements at searchedLevel whose key is
     * not a Scalar, including those with no key.
     */
    public boolean visit(ArrayElement el) {
        // Keys are only compared at exactly the searched depth; shallower elements fall through so
        // the walk can reach that depth.
        if ( arrayDepth == searchedLevel ) {
            Expression key = el.getKey();
            if ( key instanceof Scalar ) {
                String keyValue = ((Scalar)key).getStringValue();
            		// Stripping quotes lets 'modules' and "modules" both match the bare key name.
            		keyValue = ASTUtils.stripQuotes(keyValue);
                boolean hit = searchedKeyName.equals(keyValue);
                if ( hit ) {
                		// Offsets come from the value expression, not the whole element, so the
                		// key and arrow are excluded.
                		valueStart = el.getValue().getStart();
                    valueEnd = el.getValue().getEnd();
                }
                return hit;
            }
        }
        // Reached for shallower elements, deeper ones and non-Scalar keys alike. Example with
        // searchedLevel 2: an element at depth 1 returns true and is descended into, while one at
        // depth 3 returns false.
        return arrayDepth < searchedLevel; 
    } 
    
    public void endVisit(ArrayElement el) { 
    } 
    
    public boolean visit(Assignment el) { 
        return true; 
    } 
    
    public void endVisit(Assignment el) { 
    } 
    
    public boolean visit(ASTError el) { 
        return true; 
    } 
    
    public void endVisit(ASTError el) { 
    } 
    
    public boolean visit(BackTickExpression el) { 
        return true; 
    } 
    
    public void endVisit(BackTickExpression el) { 
    } 
    
    public boolean visit(Block el) { 
        return true; 
    } 
    
    public void endVisit(Block el) { 
    } 
    
    public boolean visit(BreakStatement el) { 
        return true; 
    } 
    
    public void endVisit(BreakStatement el) { 
    } 
    
    public boolean visit(CastExpression el) { 
        return true; 
    } 
    
    public void endVisit(CastExpression el) { 
    } 
    
    public boolean visit(CatchClause el) { 
        return true; 
    } 
    
    public void endVisit(CatchClause el) { 
    } 
    
    public boolean visit(ConstantDeclaration el) { 
        return true; 
    } 
    
    public void endVisit(ConstantDeclaration el) { 
    } 
    
    /**
     * Returning false skips class bodies, so arrays in property defaults or methods neither change
     * the depth nor produce matches.
     */
    public boolean visit(ClassDeclaration el) { 
        return false; 
    } 
    
    public void endVisit(ClassDeclaration el) { 
    } 
    
    public boolean visit(ClassInstanceCreation el) { 
        return true; 
    } 
    
    public void endVisit(ClassInstanceCreation el) { 
    } 
    
    public boolean visit(ClassName el) { 
        return true; 
    } 
    
    public void endVisit(ClassName el) { 
    } 
    
    public boolean visit(CloneExpression el) { 
        return true; 
    } 
    
    public void endVisit(CloneExpression el) { 
    } 
    
    public boolean visit(Comment el) { 
        return true; 
    } 
    
    public void endVisit(Comment el) { 
    } 
    
    public boolean visit(ConditionalExpression el) { 
        return true; 
    } 
    
    public void endVisit(ConditionalExpression el) { 
    } 
    
    public boolean visit(ContinueStatement el) { 
        return true; 
    } 
    
    public void endVisit(ContinueStatement el) { 
    } 
    
    public boolean visit(DeclareStatement el) { 
        return true; 
    } 
    
    public void endVisit(DeclareStatement el) { 
    } 
    
    public boolean visit(DoStatement el) { 
        return true; 
    } 
    
    public void endVisit(DoStatement el) { 
    } 
    
    public boolean visit(EchoStatement el) { 
        return true; 
    } 
    
    public void endVisit(EchoStatement el) { 
    } 
    
    public boolean visit(EmptyStatement el) { 
        return true; 
    } 
    
    public void endVisit(EmptyStatement el) { 
    } 
    
    public boolean visit(ExpressionStatement el) { 
        return true; 
    } 
    
    public void endVisit(ExpressionStatement el) { 
    } 
    
    public boolean visit(FieldAccess el) { 
        return true; 
    } 
    
    public void endVisit(FieldAccess el) { 
    } 
    
    public boolean visit(FieldsDeclaration el) { 
        return true; 
    } 
    
    public void endVisit(FieldsDeclaration el) { 
    } 
    
    public boolean visit(ForEachStatement el) { 
        return true; 
    } 
    
    public void endVisit(ForEachStatement el) { 
    } 
    
    public boolean visit(FormalParameter el) { 
        return true; 
    } 
    
    public void endVisit(FormalParameter el) { 
    } 
    
    public boolean visit(ForStatement el) { 
        return true; 
    } 
    
    public void endVisit(ForStatement el) { 
    } 
    
    /**
     * Function bodies are skipped like class bodies, so only arrays in top-level code are
     * considered.
     */
    public boolean visit(FunctionDeclaration el) { 
        return false; 
    } 
    
    public void endVisit(FunctionDeclaration el) { 
    } 
    
    public boolean visit(FunctionInvocation el) { 
        return true; 
    } 
    
    public void endVisit(FunctionInvocation el) { 
    } 
    
    public boolean visit(FunctionName el) { 
        return true; 
    } 
    
    public void endVisit(FunctionName el) { 
    } 
    
    public boolean visit(GlobalStatement el) { 
        return true; 
    } 
    
    public void endVisit(GlobalStatement el) { 
    } 
    
    public boolean visit(GotoLabel el) { 
        return true; 
    } 
    
    public void endVisit(GotoLabel el) { 
    } 
    
    public boolean visit(GotoStatement el) { 
        return true; 
    } 
    
    public void endVisit(GotoStatement el) { 
    } 
    
    public boolean visit(Identifier el) { 
        return true; 
    } 
    
    public void endVisit(Identifier el) { 
    } 
    
    public boolean visit(IfStatement el) { 
        return true; 
    } 
    
    public void endVisit(IfStatement el) { 
    } 
    
    public boolean visit(IgnoreError el) { 
        return true; 
    } 
    
    public void endVisit(IgnoreError el) { 
    } 
    
    public boolean visit(Include el) { 
        return true; 
    } 
    
    public void endVisit(Include el) { 
    } 
    
    public boolean visit(InfixExpression el) { 
        return true; 
    } 
    
    public void endVisit(InfixExpression el) { 
    } 
    
    public boolean visit(InLineHtml el) { 
        return true; 
    } 
    
    public void endVisit(InLineHtml el) { 
    } 
    
    public boolean visit(InstanceOfExpression el) { 
        return true; 
    } 
    
    public void endVisit(InstanceOfExpression el) { 
    } 
    
    /**
     * Interface bodies are skipped for the same reason as classes.
     */
    public boolean visit(InterfaceDeclaration el) { 
        return false; 
    }
    
    public void endVisit(InterfaceDeclaration el) {
    }

	/**
	 * Closure bodies are skipped too, so an array returned from a closure is never mistaken for
	 * the configuration array.
	 */
	@Override
	public boolean visit(LambdaFunctionDeclaration node) {
		return false;
	}

	@Override
	public void endVisit(LambdaFunctionDeclaration node) {
	}

    public boolean visit(ListVariable el) { 
        return true; 
    } 
    
    public void endVisit(ListVariable el) { 
    } 
    
    /**
     * Method declarations are skipped as well; this also applies to any method node reached
     * outside a class body.
     */
    public boolean visit(MethodDeclaration el) { 
        return false; 
    } 
    
    public void endVisit(MethodDeclaration el) { 
    } 
    
    public boolean visit(MethodInvocation el) { 
        return true; 
    } 
    
    public void endVisit(MethodInvocation el) { 
    } 
    
    public boolean visit(NamespaceName el) { 
        return true; 
    } 
    
    public void endVisit(NamespaceName el) { 
    } 
    
    public boolean visit(NamespaceDeclaration el) { 
        return true; 
    } 
    
    public void endVisit(NamespaceDeclaration el) { 
    } 
    
    public boolean visit(ParenthesisExpression el) { 
        return true; 
    } 
    
    public void endVisit(ParenthesisExpression el) { 
    } 
    
    public boolean visit(PostfixExpression el) { 
        return true; 
    } 
    
    public void endVisit(PostfixExpression el) { 
    } 
    
    public boolean visit(PrefixExpression el) { 
        return true; 
    } 
    
    public void endVisit(PrefixExpression el) { 
    } 
    
    public boolean visit(Program el) { 
        return true; 
    } 
    
    public void endVisit(Program el) { 
    } 
    
    public boolean visit(Quote el) { 
        return true; 
    } 
    
    public void endVisit(Quote el) { 
    } 
    
    public boolean visit(Reference el) { 
        return true; 
    } 
    
    public void endVisit(Reference el) { 
    } 
    
    public boolean visit(ReflectionVariable el) { 
        return true; 
    } 
    
    public void endVisit(ReflectionVariable el) { 
    } 
    
    /**
     * Only marks that a return statement is open; the walk continues so the returned array can be
     * examined.
     */
    public boolean visit(ReturnStatement el) { 
        insideReturnStmt = true;
    		return true; 
    } 
    
    public void endVisit(ReturnStatement el) { 
        insideReturnStmt = false;
    } 
    
    public boolean visit(Scalar el) { 
        return true; 
    } 
    
    public void endVisit(Scalar el) { 
    } 
    
    public boolean visit(SingleFieldDeclaration el) { 
        return true; 
    } 
    
    public void endVisit(SingleFieldDeclaration el) { 
    } 
    
    public boolean visit(StaticConstantAccess el) { 
        return true; 
    } 
    
    public void endVisit(StaticConstantAccess el) { 
    } 
    
    public boolean visit(StaticFieldAccess el) { 
        return true; 
    } 
    
    public void endVisit(StaticFieldAccess el) { 
    } 
    
    public boolean visit(StaticMethodInvocation el) { 
        return true; 
    } 
    
    public void endVisit(StaticMethodInvocation el) { 
    } 
    
    public boolean visit(StaticStatement el) { 
        return true; 
    } 
    
    public void endVisit(StaticStatement el) { 
    } 
    
    public boolean visit(SwitchCase el) { 
        return true; 
    } 
    
    public void endVisit(SwitchCase el) { 
    } 
    
    public boolean visit(SwitchStatement el) { 
        return true; 
    } 
    
    public void endVisit(SwitchStatement el) { 
    } 
    
    public boolean visit(ThrowStatement el) { 
        return true; 
    } 
    
    public void endVisit(ThrowStatement el) { 
    } 
    
    public boolean visit(TryStatement el) { 
        return true; 
    } 
    
    public void endVisit(TryStatement el) { 
    } 
    
    public boolean visit(UnaryOperation el) { 
        return true; 
    } 
    
    public void endVisit(UnaryOperation el) { 
    } 
    
    public boolean visit(Variable el) { 
        return true; 
    } 
    
    public void endVisit(Variable el) { 
    } 
    
    public boolean visit(UseStatement el) { 
        return true; 
    } 
    
    public void endVisit(UseStatement el) { 
    } 
    
    public boolean visit(UseStatementPart el) { 
        return true; 
    } 
    
    public void endVisit(UseStatementPart el) { 
    } 
    
    public boolean visit(WhileStatement el) { 
        return true; 
    } 
    
    public void endVisit(WhileStatement el) { 
    } 
    
    /**
     * The generic ASTNode overload descends as well, keeping the default of walking into every
     * node not handled above.
     */
    public boolean visit(ASTNode el) { 
        return true; 
    } 
    
    public void endVisit(ASTNode el) { 
    } 
    
    public boolean visit(ChainingInstanceCall el) { 
        return true; 
    } 
    
    public void endVisit(ChainingInstanceCall el) { 
    } 
    
    public boolean visit(DereferenceNode el) { 
        return true; 
    } 
    
    public void endVisit(DereferenceNode el) { 
    } 
    
    public boolean visit(FullyQualifiedTraitMethodReference el) { 
        return true; 
    } 
    
    public void endVisit(FullyQualifiedTraitMethodReference el) { 
    } 
    
    public boolean visit(PHPArrayDereferenceList el) { 
        return true; 
    } 
    
    public void endVisit(PHPArrayDereferenceList el) { 
    } 
    
    public boolean visit(TraitAlias el) { 
        return true; 
    } 
    
    public void endVisit(TraitAlias el) { 
    } 
    
    public boolean visit(TraitAliasStatement el) { 
        return true; 
    } 
    
    public void endVisit(TraitAliasStatement el) { 
    } 
    
    /**
     * Trait bodies are skipped like class bodies, keeping their arrays out of the depth count.
     */
    public boolean visit(TraitDeclaration el) { 
        return false; 
    } 
    
    public void endVisit(TraitDeclaration el) { 
    } 
    
    public boolean visit(TraitPrecedence el) { 
        return true; 
    } 
    
    public void endVisit(TraitPrecedence el) { 
    } 
    
    public boolean visit(TraitPrecedenceStatement el) { 
        return true; 
    } 
    
    public void endVisit(TraitPrecedenceStatement el) { 
    } 
    
    public boolean visit(TraitUseStatement el) { 
        return true; 
    } 
    
    public void endVisit(TraitUseStatement el) { 
    } 

}
