// JNI side of com.solvirix.pz001.box2d.NDKBox2D on Box2D 2.4.1: one world, bodies in slots
// 0..BODY_MAX-1 (freed slots are reused, -1 means none), joints from a body to a ground body.
#include <jni.h>
#include <box2d/box2d.h>
#include <cmath>
#include <vector>

namespace {

const int BODY_MAX = 150;

struct Slot {
	b2Body* body;
	int type;
	float width, height;	// half-extents as given; the radius twice for circles
};

b2World* g_world = nullptr;
b2Body* g_ground = nullptr;
Slot g_slots[BODY_MAX];
int g_began[BODY_MAX];		// the body each body began touching during the last Step, or -1
b2AABB g_bounds;
std::vector<b2Joint*> g_joints;

int SlotOf(b2Fixture* f) {
	return (int)f->GetBody()->GetUserData().pointer - 1;
}

class ContactListener : public b2ContactListener {
	void BeginContact(b2Contact* contact) override {
		int a = SlotOf(contact->GetFixtureA());
		int b = SlotOf(contact->GetFixtureB());
		if (a >= 0) g_began[a] = b;
		if (b >= 0) g_began[b] = a;
	}
} g_listener;

b2Body* BodyAt(int id) {
	if (g_world == nullptr || id < 0 || id >= BODY_MAX) return nullptr;
	return g_slots[id].body;
}

void Release() {
	delete g_world;		// destroys every body and joint with it
	g_world = nullptr;
	g_ground = nullptr;
	g_joints.clear();
	for (int i = 0; i < BODY_MAX; i++) {
		g_slots[i].body = nullptr;
		g_began[i] = -1;
	}
}

// A body in the first free slot with one fixture; density 0 makes it static.
int Create(int type, float x, float y, const b2Shape& shape, float density, float restitution, float friction,
		float width, float height) {
	if (g_world == nullptr) return -1;
	int id = 0;
	while (id < BODY_MAX && g_slots[id].body != nullptr) id++;
	if (id == BODY_MAX) return -1;
	b2BodyDef bd;
	bd.type = density > 0 ? b2_dynamicBody : b2_staticBody;
	bd.position.Set(x, y);
	bd.userData.pointer = (uintptr_t)(id + 1);
	b2Body* body = g_world->CreateBody(&bd);
	b2FixtureDef fd;
	fd.shape = &shape;
	fd.density = density;
	fd.restitution = restitution;
	fd.friction = friction;
	body->CreateFixture(&fd);
	g_slots[id] = Slot{body, type, width, height};
	g_began[id] = -1;
	return id;
}

}  // namespace

#define FN(ret, name) extern "C" JNIEXPORT ret JNICALL Java_com_solvirix_pz001_box2d_NDKBox2D_##name

FN(void, InitLib)(JNIEnv*, jobject) {
	Release();
}

FN(void, CreateWorld)(JNIEnv*, jobject, jfloat lowerX, jfloat lowerY, jfloat upperX, jfloat upperY,
		jfloat gravityX, jfloat gravityY) {
	Release();
	g_world = new b2World(b2Vec2(gravityX, gravityY));
	g_world->SetContactListener(&g_listener);
	g_bounds.lowerBound.Set(lowerX, lowerY);
	g_bounds.upperBound.Set(upperX, upperY);
	b2BodyDef bd;
	g_ground = g_world->CreateBody(&bd);
}

FN(void, ReleaseWorld)(JNIEnv*, jobject) {
	Release();
}

FN(jint, CreateCircle)(JNIEnv*, jobject, jint type, jfloat x, jfloat y, jfloat radius, jfloat density,
		jfloat restitution) {
	b2CircleShape shape;
	shape.m_radius = radius;
	return Create(type, x, y, shape, density, restitution, 0.2f, radius, radius);
}

FN(jint, CreateBox2)(JNIEnv*, jobject, jint type, jfloat x, jfloat y, jfloat halfWidth, jfloat halfHeight,
		jfloat density, jfloat restitution, jfloat friction) {
	b2PolygonShape shape;
	shape.SetAsBox(halfWidth, halfHeight);
	return Create(type, x, y, shape, density, restitution, friction, halfWidth, halfHeight);
}

FN(void, BodyDestroy)(JNIEnv*, jobject, jint id) {
	b2Body* body = BodyAt(id);
	if (body == nullptr) return;
	for (b2JointEdge* je = body->GetJointList(); je != nullptr; je = je->next) {
		for (size_t i = 0; i < g_joints.size(); i++) {
			if (g_joints[i] == je->joint) g_joints[i] = nullptr;
		}
	}
	g_world->DestroyBody(body);
	g_slots[id].body = nullptr;
	g_began[id] = -1;
	for (int i = 0; i < BODY_MAX; i++) {
		if (g_began[i] == id) g_began[i] = -1;
	}
}

FN(jobject, GetBodyInfo)(JNIEnv* env, jobject, jobject info, jint id) {
	b2Body* body = BodyAt(id);
	if (body == nullptr || info == nullptr) return nullptr;
	jclass cls = env->GetObjectClass(info);
	env->SetFloatField(info, env->GetFieldID(cls, "x", "F"), body->GetPosition().x);
	env->SetFloatField(info, env->GetFieldID(cls, "y", "F"), body->GetPosition().y);
	env->SetFloatField(info, env->GetFieldID(cls, "angle", "F"), body->GetAngle());
	env->SetFloatField(info, env->GetFieldID(cls, "width", "F"), g_slots[id].width);
	env->SetFloatField(info, env->GetFieldID(cls, "height", "F"), g_slots[id].height);
	env->SetIntField(info, env->GetFieldID(cls, "type", "I"), g_slots[id].type);
	return info;
}

FN(jint, GetContactObject)(JNIEnv*, jobject, jint id) {
	if (BodyAt(id) == nullptr) return -1;
	return g_began[id];
}

// Bodies that leave the world's bounds are disabled, as the bounded worlds of old Box2D froze them.
FN(void, Step)(JNIEnv*, jobject, jfloat dt, jint velocityIterations, jint positionIterations) {
	if (g_world == nullptr) return;
	for (int i = 0; i < BODY_MAX; i++) g_began[i] = -1;
	g_world->Step(dt, velocityIterations, positionIterations);
	for (int i = 0; i < BODY_MAX; i++) {
		b2Body* body = g_slots[i].body;
		if (body == nullptr || !body->IsEnabled()) continue;
		const b2Vec2& p = body->GetPosition();
		if (p.x < g_bounds.lowerBound.x || p.y < g_bounds.lowerBound.y || p.x > g_bounds.upperBound.x ||
				p.y > g_bounds.upperBound.y) {
			body->SetEnabled(false);
		}
	}
}

FN(void, BodySetPos)(JNIEnv*, jobject, jint id, jfloat x, jfloat y) {
	b2Body* body = BodyAt(id);
	if (body != nullptr) body->SetTransform(b2Vec2(x, y), body->GetAngle());
}

FN(void, BodySetAngle)(JNIEnv*, jobject, jint id, jfloat angle) {
	b2Body* body = BodyAt(id);
	if (body != nullptr) body->SetTransform(body->GetPosition(), angle);
}

FN(void, BodySetLinearVelocity)(JNIEnv*, jobject, jint id, jfloat x, jfloat y) {
	b2Body* body = BodyAt(id);
	if (body != nullptr) body->SetLinearVelocity(b2Vec2(x, y));
}

FN(void, BodySetAngularVelocity)(JNIEnv*, jobject, jint id, jfloat w) {
	b2Body* body = BodyAt(id);
	if (body != nullptr) body->SetAngularVelocity(w);
}

FN(jint, ApplyForce)(JNIEnv*, jobject, jint id, jfloat fx, jfloat fy) {
	b2Body* body = BodyAt(id);
	if (body == nullptr) return -1;
	body->ApplyForceToCenter(b2Vec2(fx, fy), true);
	return id;
}

FN(jint, SetFilterData)(JNIEnv*, jobject, jint id, jint category, jint mask, jint group) {
	b2Body* body = BodyAt(id);
	if (body == nullptr) return -1;
	b2Filter filter;
	filter.categoryBits = (uint16)category;
	filter.maskBits = (uint16)mask;
	filter.groupIndex = (int16)group;
	for (b2Fixture* f = body->GetFixtureList(); f != nullptr; f = f->GetNext()) f->SetFilterData(filter);
	return id;
}

static jint AddJoint(const b2JointDef& def) {
	g_joints.push_back(g_world->CreateJoint(&def));
	return (jint)g_joints.size() - 1;
}

// The body turns about the anchor on the ground; the limit holds only when lower < upper, the
// motor runs only with a torque.
FN(jint, RevoluteJointCreate)(JNIEnv*, jobject, jint id, jfloat anchorX, jfloat anchorY, jfloat lower,
		jfloat upper, jfloat motorSpeed, jfloat maxMotorTorque) {
	b2Body* body = BodyAt(id);
	if (body == nullptr) return -1;
	b2RevoluteJointDef jd;
	jd.Initialize(g_ground, body, b2Vec2(anchorX, anchorY));
	jd.enableLimit = lower < upper;
	jd.lowerAngle = lower;
	jd.upperAngle = upper;
	jd.enableMotor = maxMotorTorque != 0;
	jd.motorSpeed = motorSpeed;
	jd.maxMotorTorque = maxMotorTorque;
	return AddJoint(jd);
}

// The body slides along the axis through the anchor.
FN(jint, PrismaticJointCreate)(JNIEnv*, jobject, jint id, jfloat anchorX, jfloat anchorY, jfloat axisX,
		jfloat axisY, jfloat lower, jfloat upper, jfloat motorSpeed, jfloat maxMotorForce) {
	b2Body* body = BodyAt(id);
	if (body == nullptr) return -1;
	b2Vec2 axis(axisX, axisY);
	axis.Normalize();
	b2PrismaticJointDef jd;
	jd.Initialize(g_ground, body, b2Vec2(anchorX, anchorY), axis);
	jd.enableLimit = lower < upper;
	jd.lowerTranslation = lower;
	jd.upperTranslation = upper;
	jd.enableMotor = maxMotorForce != 0;
	jd.motorSpeed = motorSpeed;
	jd.maxMotorForce = maxMotorForce;
	return AddJoint(jd);
}

// Every motor is driven back toward its lower end.
FN(void, JointMotorReturnAll)(JNIEnv*, jobject) {
	for (b2Joint* j : g_joints) {
		if (j == nullptr) continue;
		if (j->GetType() == e_revoluteJoint) {
			b2RevoluteJoint* r = (b2RevoluteJoint*)j;
			r->SetMotorSpeed(-std::fabs(r->GetMotorSpeed()));
		} else if (j->GetType() == e_prismaticJoint) {
			b2PrismaticJoint* p = (b2PrismaticJoint*)j;
			p->SetMotorSpeed(-std::fabs(p->GetMotorSpeed()));
		}
	}
}
