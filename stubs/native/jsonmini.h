/* Stand-in camera support: a small JSON tree (parse, look up, merge, print) for the camera's
 * data-channel protocol. Not a general JSON library: numbers are doubles, strings are UTF-8 as
 * given, \u escapes are kept as written. */
#ifndef JSONMINI_H
#define JSONMINI_H

enum { J_NULL, J_BOOL, J_NUM, J_STR, J_ARR, J_OBJ };

typedef struct jnode {
    int type;
    char *key;            /* member name inside an object */
    double num;           /* J_NUM, J_BOOL (0/1) */
    char *str;            /* J_STR */
    struct jnode *child;  /* J_ARR, J_OBJ: first member */
    struct jnode *next;   /* next member of the parent */
} jnode;

jnode *json_parse(const char *text);
void json_free(jnode *n);
jnode *json_get(const jnode *obj, const char *key);
const char *json_str(const jnode *obj, const char *key, const char *dflt);
double json_num(const jnode *obj, const char *key, double dflt);
jnode *json_new(int type);
jnode *json_new_num(double v);
jnode *json_new_str(const char *s);
jnode *json_new_bool(int v);
jnode *json_copy(const jnode *n);
/* Puts value under key (replacing one of that name); takes ownership of value. */
void json_set(jnode *obj, const char *key, jnode *value);
/* Copies every member of src into dst; objects are merged member by member. */
void json_merge(jnode *dst, const jnode *src);
/* Text of the tree; free() it. */
char *json_print(const jnode *n);

#endif
